/*
 * Rebuilds sixteen named parcelable classes, plus one fallback class, from SafeParcel-encoded
 * Parcel data. The int kind, fixed when the creator is made, picks which class a given instance
 * decodes. createFromParcel reads the object header to learn where the object ends, then walks one
 * field header after another. It dispatches on the low 16 bits of each header to a typed
 * SafeParcelReader call and keeps the value in a local. It then checks that it stopped exactly at
 * the end and passes the locals to a constructor or assigns them to fields. newArray uses the same
 * kind to allocate arrays of the matching class, and kind is the only state, so an instance always
 * decodes the same class.
 */
package app.location.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.ArrayList;
import java.util.List;

// One creator shared by several parcelable types; the value of kind selects which type it builds.
public final class SafeParcelCreator implements Parcelable.Creator {
    /**
     * Values 0 to 15 each select one class, and any other value, negative ones included, reaches
     * the default branch in both createFromParcel and newArray, so the two methods always agree on
     * the class for a given instance.
     */
    public final int kind;

    /**
     * No range check is made, so an out-of-range kind is accepted here and only shows its effect
     * later, when the default branch is taken.
     */
    public SafeParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Every branch follows the same order: read the end offset, loop over tagged fields until the
     * position reaches it, pass end to SafeParcelReader.ensureAtEnd, then construct. Fields may
     * arrive in any order, and a field that never appears keeps the default set before the loop.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case number must match the one in newArray, and the number passed to SafeParcelCreator in that
        // type's CREATOR, or a parcel is rebuilt as the wrong class.
        switch (kind) {
            // Decodes ClientIdentity from id 1 (an int) and id 2 (a string); a parcel carrying
            // neither field yields ClientIdentity(0, null).
            case 0: {
                // validateObjectHeader consumes the object's header and returns the absolute
                // offset where this object's fields stop; the loop below reads headers only while
                // the position is before that offset.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String str = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Only the low 16 bits name the field, for example a header of 0x00040001
                    // gives fieldId 1. The whole header, upper bits included, is still handed to
                    // each SafeParcelReader call so that it can work out how many bytes the field
                    // occupies.
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            // Ids this branch does not list, including ones from a newer writer,
                            // go to SafeParcelReader.skipUnknownField so the loop can keep going
                            // instead of throwing.
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            // If id 2 appears twice, the later value replaces the earlier one
                            // because each read simply reassigns the local; the same last-one-wins
                            // rule holds for every id in every branch.
                            str = SafeParcelReader.createString(parcel, readInt);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                // ensureAtEnd throws when the position is not exactly end, so a field that overran
                // the object's bounds causes a parse failure instead of returning an object built
                // from misaligned data.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ClientIdentity(field1, str);
            }
            // Decodes TelemetryData from an int at id 1 and, at id 2, a list whose elements are
            // each built by MethodInvocation.CREATOR.
            case 1: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                // The list stays null, not empty, when id 2 is absent, and that null is what
                // reaches the TelemetryData constructor.
                ArrayList arrayList = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                        } else {
                            arrayList = SafeParcelReader.createTypedList(parcel, readInt, MethodInvocation.CREATOR);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order: id 1 first, then the list from id 2.
                return new TelemetryData(field1, arrayList);
            }
            // Decodes MethodInvocation from three ints (ids 1 to 3) and two longs (ids 4 and 5),
            // each defaulting to zero when missing.
            case 2: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                // The long fields 4 and 5 are read with SafeParcelReader.readLong, not readInt, so
                // ids 4 and 5 must be written as longs to match.
                long field4 = 0;
                long field5 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readInt);
                                    } else {
                                        field5 = SafeParcelReader.readLong(parcel, readInt);
                                    }
                                } else {
                                    field4 = SafeParcelReader.readLong(parcel, readInt);
                                }
                            } else {
                                field3 = SafeParcelReader.readInt(parcel, readInt);
                            }
                        } else {
                            field2 = SafeParcelReader.readInt(parcel, readInt);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Constructor arguments run in id order 1 to 5, so the two longs come last.
                return new MethodInvocation(field1, field2, field3, field4, field5);
            }
            // Decodes ResolveAccountRequest, where ids 2 and 4 are nested parcelables, each read
            // through its own CREATOR and left null when absent.
            case 3: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                Account account = null;
                GoogleSignInAccount googleSignInAccount = null;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    // createParcelable reads the nested object's bytes inside this
                                    // field's bounds, so a nested parse that stops short or
                                    // overruns surfaces through ensureAtEnd below.
                                    googleSignInAccount = SafeParcelReader.createParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
                                }
                            } else {
                                field3 = SafeParcelReader.readInt(parcel, readInt);
                            }
                        } else {
                            account = SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Constructor order is id 1, 2, 3, 4, so googleSignInAccount (id 4) goes after
                // field3 even though its local is declared first.
                return new ResolveAccountRequest(field1, account, field3, googleSignInAccount);
            }
            // Decodes ResolveAccountResponse from an int, a binder, a nested ConnectionResult and
            // two booleans; the booleans default to false and the object references to null.
            case 4: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                boolean field4 = false;
                boolean field5 = false;
                IBinder binder = null;
                ConnectionResult connectionResult = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readInt);
                                    } else {
                                        field5 = SafeParcelReader.readBoolean(parcel, readInt);
                                    }
                                } else {
                                    field4 = SafeParcelReader.readBoolean(parcel, readInt);
                                }
                            } else {
                                connectionResult = SafeParcelReader.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
                            }
                        } else {
                            // readIBinder pulls a binder reference out of the parcel; with no id 2
                            // the response is built with a null binder.
                            binder = SafeParcelReader.readIBinder(parcel, readInt);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The argument order is id 1, then 2, 3, 4, 5; binder is id 2 and connectionResult
                // is id 3.
                return new ResolveAccountResponse(field1, binder, connectionResult, field4, field5);
            }
            // Decodes ConnectionInfo, which is filled by field assignment after parsing instead of
            // through a constructor.
            case 5: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                ConnectionTelemetryConfiguration telemetryConfiguration = null;
                int field3 = 0;
                Feature[] featureInfoArr = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    // The cast is needed because this call site receives the
                                    // nested value as a plain Object; id 4 is the nested telemetry
                                    // configuration, decoded by its own CREATOR.
                                    telemetryConfiguration = (ConnectionTelemetryConfiguration) SafeParcelReader.createParcelable(parcel, readInt, ConnectionTelemetryConfiguration.CREATOR);
                                }
                            } else {
                                field3 = SafeParcelReader.readInt(parcel, readInt);
                            }
                        } else {
                            // Id 2 is an array of Feature, each element built by Feature.CREATOR;
                            // a missing id 2 leaves availableFeatures null.
                            featureInfoArr = (Feature[]) SafeParcelReader.createTypedArray(parcel, readInt, Feature.CREATOR);
                        }
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The object is created empty and filled afterwards, mapping ids 1, 2, 3 and 4 to
                // resolutionBundle, availableFeatures, field3 and telemetryConfiguration; unread
                // ids keep the defaults set before the loop.
                ConnectionInfo connectionInfo = new ConnectionInfo();
                connectionInfo.resolutionBundle = bundle;
                connectionInfo.availableFeatures = featureInfoArr;
                connectionInfo.field3 = field3;
                connectionInfo.telemetryConfiguration = telemetryConfiguration;
                return connectionInfo;
            }
            // Decodes ConnectionTelemetryConfiguration from a nested SettingsParcel, two booleans,
            // an int array and an int.
            case 6: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                SettingsParcel rootConfiguration = null;
                int[] ints = null;
                boolean field2 = false;
                boolean field3 = false;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readInt);
                                    } else {
                                        field5 = SafeParcelReader.readInt(parcel, readInt);
                                    }
                                } else {
                                    // Id 4 is an int array read by hand: readSize returns the byte
                                    // length of the field's payload and leaves the position at the
                                    // payload's start, which dataPosition captures.
                                    int size = SafeParcelReader.readSize(parcel, readInt);
                                    int dataPosition = parcel.dataPosition();
                                    // A zero length means the writer stored no array, so ints
                                    // stays null and nothing needs skipping because the payload is
                                    // empty.
                                    if (size == 0) {
                                        ints = null;
                                    } else {
                                        // createIntArray reads a count followed by that many ints,
                                        // starting at the saved payload position.
                                        int[] values = parcel.createIntArray();
                                        // Jumping to dataPosition plus size lands on the next
                                        // field header no matter how many bytes createIntArray
                                        // consumed; for example, a payload starting at 40 with
                                        // size 16 leaves the position at 56.
                                        parcel.setDataPosition(dataPosition + size);
                                        ints = values;
                                    }
                                }
                            } else {
                                field3 = SafeParcelReader.readBoolean(parcel, readInt);
                            }
                        } else {
                            field2 = SafeParcelReader.readBoolean(parcel, readInt);
                        }
                    } else {
                        // Id 1 is decoded with SettingsParcel.CREATOR and stays null if absent.
                        rootConfiguration = SafeParcelReader.createParcelable(parcel, readInt, SettingsParcel.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The id order is 1 rootConfiguration, 2, 3, 4 ints, 5.
                return new ConnectionTelemetryConfiguration(rootConfiguration, field2, field3, ints, field5);
            }
            // Decodes GetServiceRequest from fourteen fields spread over ids 1 to 8 and 10 to 15.
            case 7: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                boolean field12 = false;
                int field13 = 0;
                boolean field14 = false;
                String field4 = null;
                IBinder binder = null;
                Scope[] scopeArr = null;
                Bundle bundle = null;
                Account account = null;
                Feature[] featureInfoArr = null;
                Feature[] extraFeatureInfoArr = null;
                String field15 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // A switch replaces the nested ifs used elsewhere; id 9 has no case, so it is
                    // skipped like any id the branch does not list.
                    switch (65535 & readInt) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readInt(parcel, readInt);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readInt(parcel, readInt);
                            break;
                        case 4:
                            field4 = SafeParcelReader.createString(parcel, readInt);
                            break;
                        case 5:
                            binder = SafeParcelReader.readIBinder(parcel, readInt);
                            break;
                        case 6:
                            // Ids 6, 10 and 11 are typed arrays whose elements are built by the
                            // given CREATOR; the cast turns the returned value into the concrete
                            // array type.
                            scopeArr = (Scope[]) SafeParcelReader.createTypedArray(parcel, readInt, Scope.CREATOR);
                            break;
                        case 7:
                            bundle = SafeParcelReader.createBundle(parcel, readInt);
                            break;
                        case 8:
                            account = SafeParcelReader.createParcelable(parcel, readInt, Account.CREATOR);
                            break;
                        case 10:
                            featureInfoArr = (Feature[]) SafeParcelReader.createTypedArray(parcel, readInt, Feature.CREATOR);
                            break;
                        case 11:
                            extraFeatureInfoArr = (Feature[]) SafeParcelReader.createTypedArray(parcel, readInt, Feature.CREATOR);
                            break;
                        case 12:
                            field12 = SafeParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 13:
                            field13 = SafeParcelReader.readInt(parcel, readInt);
                            break;
                        case 14:
                            field14 = SafeParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 15:
                            field15 = SafeParcelReader.createString(parcel, readInt);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments run in id order 1 to 8 and then 10 to 15, with no slot for id 9.
                return new GetServiceRequest(field1, field2, field3, field4, binder, scopeArr, bundle, account, featureInfoArr, extraFeatureInfoArr, field12, field13, field14, field15);
            }
            // Decodes SettingsParcel from ints at ids 1, 4 and 5 and booleans at ids 2 and 3, each
            // defaulting to zero or false.
            case 8: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                boolean field2 = false;
                boolean field3 = false;
                int field4 = 0;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readInt);
                                    } else {
                                        field5 = SafeParcelReader.readInt(parcel, readInt);
                                    }
                                } else {
                                    field4 = SafeParcelReader.readInt(parcel, readInt);
                                }
                            } else {
                                field3 = SafeParcelReader.readBoolean(parcel, readInt);
                            }
                        } else {
                            field2 = SafeParcelReader.readBoolean(parcel, readInt);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new SettingsParcel(field1, field2, field3, field4, field5);
            }
            // Decodes a wrapper around a single Status at id 1; any other id is skipped, and a
            // parcel without id 1 yields a wrapper holding null.
            case 9: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Status status = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if ((65535 & readInt) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        status = SafeParcelReader.createParcelable(parcel, readInt, Status.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new locationimpl.FusedLocationProviderResult(status);
            }
            // Decodes LocationRequestInfo. Id 1 is handled outside the switch, and the switch
            // covers ids 5 to 14.
            case 10: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // The default is the shared list LocationRequestInfo.EMPTY_CLIENTS, not null, so a
                // missing id 5 still yields a list. Callers should not assume this list is private
                // to the object.
                List list = locationimpl.LocationRequestInfo.EMPTY_CLIENTS;
                LocationRequest locationRequest = null;
                String field6 = null;
                String field10 = null;
                String field13 = null;
                boolean field7 = false;
                boolean field8 = false;
                boolean field9 = false;
                boolean field11 = false;
                boolean field12 = false;
                // field14 defaults to Long.MAX_VALUE, not 0, so a parcel without id 14 yields the
                // largest long.
                long field14 = Long.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        // Ids 2, 3 and 4 have no case and go to SafeParcelReader.skipUnknownField.
                        switch (fieldId) {
                            case 5:
                                // A present id 5 replaces the shared default with a freshly
                                // decoded list of ClientIdentity built by ClientIdentity.CREATOR.
                                list = SafeParcelReader.createTypedList(parcel, readInt, ClientIdentity.CREATOR);
                                break;
                            case 6:
                                field6 = SafeParcelReader.createString(parcel, readInt);
                                break;
                            case 7:
                                field7 = SafeParcelReader.readBoolean(parcel, readInt);
                                break;
                            case 8:
                                field8 = SafeParcelReader.readBoolean(parcel, readInt);
                                break;
                            case 9:
                                field9 = SafeParcelReader.readBoolean(parcel, readInt);
                                break;
                            case 10:
                                field10 = SafeParcelReader.createString(parcel, readInt);
                                break;
                            case 11:
                                field11 = SafeParcelReader.readBoolean(parcel, readInt);
                                break;
                            case 12:
                                field12 = SafeParcelReader.readBoolean(parcel, readInt);
                                break;
                            case 13:
                                field13 = SafeParcelReader.createString(parcel, readInt);
                                break;
                            case 14:
                                field14 = SafeParcelReader.readLong(parcel, readInt);
                                break;
                            default:
                                SafeParcelReader.skipUnknownField(parcel, readInt);
                                break;
                        }
                    } else {
                        // Id 1 is a nested LocationRequest built through LocationRequest.CREATOR;
                        // if absent, the constructor receives null.
                        locationRequest = (LocationRequest) SafeParcelReader.createParcelable(parcel, readInt, LocationRequest.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments are id 1, id 5's list, then ids 6 to 14 in order.
                return new locationimpl.LocationRequestInfo(locationRequest, list, field6, field7, field8, field9, field10, field11, field12, field13, field14);
            }
            // Decodes LocationRequestUpdateData. field1 defaults to 1, not 0, so a parcel without
            // id 1 still yields 1.
            case 11: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 1;
                locationimpl.LocationRequestInfo locationRequestInfo = null;
                IBinder binder = null;
                PendingIntent pendingIntent = null;
                IBinder secondBinder = null;
                IBinder thirdBinder = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch (65535 & readInt) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            // Id 2 is a nested LocationRequestInfo, decoded by its own CREATOR,
                            // whose layout is the one read under kind 10.
                            locationRequestInfo = (locationimpl.LocationRequestInfo) SafeParcelReader.createParcelable(parcel, readInt, locationimpl.LocationRequestInfo.CREATOR);
                            break;
                        case 3:
                            binder = SafeParcelReader.readIBinder(parcel, readInt);
                            break;
                        case 4:
                            // Id 4 is read with PendingIntent.CREATOR, and ids 3, 5 and 6 are
                            // three separate binder slots, each left null when missing.
                            pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                            break;
                        case 5:
                            secondBinder = SafeParcelReader.readIBinder(parcel, readInt);
                            break;
                        case 6:
                            thirdBinder = SafeParcelReader.readIBinder(parcel, readInt);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 6.
                return new locationimpl.LocationRequestUpdateData(field1, locationRequestInfo, binder, pendingIntent, secondBinder, thirdBinder);
            }
            // Decodes LocationAvailability. The defaults are 1 for ids 1 and 2, 0 for id 3, 1000
            // for id 4 and null for id 5, and they apply whenever an id is absent.
            case 12: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field4 = 1000;
                long field3 = 0;
                locationimpl.NetworkLocationStatus[] networkLocationStatuses = null;
                int field1 = 1;
                int field2 = 1;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readInt);
                                    } else {
                                        // Id 5 is an array of NetworkLocationStatus, each element
                                        // decoded by that class's CREATOR, whose layout is the one
                                        // read under kind 15.
                                        networkLocationStatuses = (locationimpl.NetworkLocationStatus[]) SafeParcelReader.createTypedArray(parcel, readInt, locationimpl.NetworkLocationStatus.CREATOR);
                                    }
                                } else {
                                    field4 = SafeParcelReader.readInt(parcel, readInt);
                                }
                            } else {
                                field3 = SafeParcelReader.readLong(parcel, readInt);
                            }
                        } else {
                            field2 = SafeParcelReader.readInt(parcel, readInt);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The no-argument constructor is used and the fields are then set directly. Id 4
                // maps to locationStatus, and ids 1, 2, 3 and 5 map to cellStatus, wifiStatus,
                // elapsedRealtimeNs and batchedStatus.
                LocationAvailability locationAvailability = new LocationAvailability();
                locationAvailability.locationStatus = field4;
                locationAvailability.cellStatus = field1;
                locationAvailability.wifiStatus = field2;
                locationAvailability.elapsedRealtimeNs = field3;
                locationAvailability.batchedStatus = networkLocationStatuses;
                return locationAvailability;
            }
            // Decodes LocationRequest from nine fields, ids 1 to 9, mixing ints, longs, booleans
            // and one float.
            case 13: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Non-zero defaults are used so that a parcel that omits a field still yields
                // these starting values and not 0. The values 102, 3600000 and 600000 go into
                // priority, interval and fastestInterval.
                int field1 = 102;
                long field2 = 3600000;
                long field3 = 600000;
                boolean field4 = false;
                long field8 = 0;
                float field7 = 0.0f;
                // Besides the defaults already noted, numUpdates (id 6) defaults to
                // Integer.MAX_VALUE and expireAt (id 5) to Long.MAX_VALUE, so a parcel without
                // them gets the largest values and not zero.
                int field6 = Integer.MAX_VALUE;
                long field5 = Long.MAX_VALUE;
                boolean field9 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch (65535 & readInt) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, readInt);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readLong(parcel, readInt);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readLong(parcel, readInt);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readBoolean(parcel, readInt);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readLong(parcel, readInt);
                            break;
                        case 6:
                            field6 = SafeParcelReader.readInt(parcel, readInt);
                            break;
                        case 7:
                            // Id 7 is the only float field in this creator and must be written as
                            // a float for readFloat to accept it.
                            field7 = SafeParcelReader.readFloat(parcel, readInt);
                            break;
                        case 8:
                            field8 = SafeParcelReader.readLong(parcel, readInt);
                            break;
                        case 9:
                            field9 = SafeParcelReader.readBoolean(parcel, readInt);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readInt);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // All nine fields read here are overwritten right after construction, so whatever
                // the constructor put into them is replaced by the parsed values or by the
                // defaults above.
                LocationRequest locationRequest = new LocationRequest(0);
                locationRequest.priority = field1;
                locationRequest.interval = field2;
                locationRequest.fastestInterval = field3;
                locationRequest.explicitFastestInterval = field4;
                locationRequest.expireAt = field5;
                locationRequest.numUpdates = field6;
                locationRequest.smallestDisplacement = field7;
                locationRequest.maxWaitTime = field8;
                locationRequest.waitForAccurateLocation = field9;
                return locationRequest;
            }
            // Decodes LocationResult from a single list of Location at id 1.
            case 14: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // The default is the shared list LocationResult.EMPTY_LOCATIONS when id 1 is missing.
                List list = LocationResult.EMPTY_LOCATIONS;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if ((65535 & readInt) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readInt);
                    } else {
                        // When id 1 is present, a new list built by Location.CREATOR replaces the
                        // shared default.
                        list = SafeParcelReader.createTypedList(parcel, readInt, Location.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new LocationResult(list);
            }
            // Decodes NetworkLocationStatus from two ints defaulting to 1 (ids 1 and 2) and two
            // longs defaulting to -1 (ids 3 and 4).
            case 15: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 1;
                int field2 = 1;
                long field3 = -1;
                long field4 = -1;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    SafeParcelReader.skipUnknownField(parcel, readInt);
                                } else {
                                    field4 = SafeParcelReader.readLong(parcel, readInt);
                                }
                            } else {
                                field3 = SafeParcelReader.readLong(parcel, readInt);
                            }
                        } else {
                            field2 = SafeParcelReader.readInt(parcel, readInt);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 4.
                return new locationimpl.NetworkLocationStatus(field1, field2, field3, field4);
            }
            // This branch handles every value of kind outside 0 to 15.
            default: {
                // Reads string fields at ids 1 to 4 and int fields at ids 6 and 7; absent strings
                // stay null and absent ints stay 0.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                // Id 5 is not read; it goes to SafeParcelReader.skipUnknownField, and the constructor
                // receives only fields 1 to 4, 6 and 7.
                int field6 = 0;
                int field7 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    int fieldId = 65535 & readInt;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 6) {
                                        if (fieldId != 7) {
                                            SafeParcelReader.skipUnknownField(parcel, readInt);
                                        } else {
                                            field7 = SafeParcelReader.readInt(parcel, readInt);
                                        }
                                    } else {
                                        field6 = SafeParcelReader.readInt(parcel, readInt);
                                    }
                                } else {
                                    field4 = SafeParcelReader.createString(parcel, readInt);
                                }
                            } else {
                                field3 = SafeParcelReader.createString(parcel, readInt);
                            }
                        } else {
                            field2 = SafeParcelReader.createString(parcel, readInt);
                        }
                    } else {
                        field1 = SafeParcelReader.createString(parcel, readInt);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments are ids 1 to 4, then 6 and 7.
                return new z0.b(field1, field2, field3, field4, field6, field7);
            }
        }
    }

    /**
     * The element types must match createFromParcel for the same value of kind, so that arrays built
     * here can hold what it returns.
     */
    @Override
    public final Object[] newArray(int size) {
        // size goes straight into the array allocation, so a negative size throws
        // NegativeArraySizeException, and a size of 0 gives an empty array of the right class.
        switch (kind) {
            case 0:
                return new ClientIdentity[size];
            case 1:
                return new TelemetryData[size];
            case 2:
                return new MethodInvocation[size];
            case 3:
                return new ResolveAccountRequest[size];
            case 4:
                return new ResolveAccountResponse[size];
            case 5:
                return new ConnectionInfo[size];
            case 6:
                return new ConnectionTelemetryConfiguration[size];
            case 7:
                return new GetServiceRequest[size];
            case 8:
                return new SettingsParcel[size];
            case 9:
                return new locationimpl.FusedLocationProviderResult[size];
            case 10:
                return new locationimpl.LocationRequestInfo[size];
            case 11:
                return new locationimpl.LocationRequestUpdateData[size];
            case 12:
                return new LocationAvailability[size];
            case 13:
                return new LocationRequest[size];
            case 14:
                return new LocationResult[size];
            case 15:
                return new locationimpl.NetworkLocationStatus[size];
            // Reached for every kind outside 0 to 15, matching the default branch of
            // createFromParcel.
            default:
                return new z0.b[size];
        }
    }
}
