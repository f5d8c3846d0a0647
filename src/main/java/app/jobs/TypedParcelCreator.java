/*
 * Reads and writes the tagged-field parcel format of SafeParcelReader and SafeParcelWriter: an
 * object header marks where the object ends, and each field header holds a field id in its low 16
 * bits plus a size. One creator serves five types: type 0 builds ConditionalProperty, 1
 * EventParams, 2 EventParcel, 3 UserAttribute and any other value AppMetadata, both in
 * createFromParcel and in newArray. The two static writers emit the field ids that the type-2 and
 * type-3 readers expect, and readers skip unknown ids.
 */
package app.jobs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import reader.ParcelReader;
import writer.ParcelWriter;

public final class TypedParcelCreator implements Parcelable.Creator {
	public final int type;
	
	public TypedParcelCreator(int type) {
		this.type = type;
	}

	/**
	 * Writes fields 2 to 5 in the ids the type-2 reader switches on. The timestamp goes through a
	 * raw header of size 8 followed by writeLong, matching readLong on read. beginObjectHeader
	 * returns the start that finishObjectHeader uses to fill in the length, so the two calls must
	 * bracket every field.
	 */
	public static void writeEvent(EventParcel subject, Parcel out, int flags) {
		final int t = SafeParcelWriter.beginObjectHeader(out);
		SafeParcelWriter.writeString(out, 2, subject.name, false);
		SafeParcelWriter.writeParcelable(out, 3, subject.params, flags, false);
		SafeParcelWriter.writeString(out, 4, subject.origin, false);
		ParcelWriter.writeHeader(out, 5, 8);
		out.writeLong(subject.timestamp);
		SafeParcelWriter.finishObjectHeader(out, t);
	}
	
	/**
	 * Field 1 is the int type under a 4-byte header. Optional fields 4 and 8 are written only when
	 * non-null, so the reader leaves them null otherwise. No field 5 is written, so floatValue
	 * reads back null from this output.
	 */
	public static void writeUserAttribute(UserAttribute subject, Parcel out) {
		final int t = SafeParcelWriter.beginObjectHeader(out);
		final int t2 = subject.type;
		ParcelWriter.writeHeader(out, 1, 4);
		out.writeInt(t2);
		SafeParcelWriter.writeString(out, 2, subject.name, false);
		ParcelWriter.writeHeader(out, 3, 8);
		out.writeLong(subject.timestamp);
		Long v = subject.longValue;
		if (v != null) {
			ParcelWriter.writeHeader(out, 4, 8);
			out.writeLong(v);
		}
		SafeParcelWriter.writeString(out, 6, subject.origin, false);
		SafeParcelWriter.writeString(out, 7, subject.textValue, false);
		Double v2 = subject.doubleValue;
		if (v2 != null) {
			ParcelWriter.writeHeader(out, 8, 8);
			out.writeDouble(v2);
		}
		SafeParcelWriter.finishObjectHeader(out, t);
	}
	
	@Override
	public final Object createFromParcel(Parcel in) {
		// Every branch follows one pattern. validateObjectHeader yields the end offset, the loop
		// reads headers until dataPosition reaches it, and ensureAtEnd checks that the loop
		// stopped exactly there. Fields missing from the parcel keep the defaults set before the
		// loop.
		switch (type) {
			case 0: {
				int end = SafeParcelReader.validateObjectHeader(in);
				String stringField2 = null;
				String stringField3 = null;
				UserAttribute attributeField4 = null;
				String stringField7 = null;
				EventParcel eventField8 = null;
				EventParcel eventField10 = null;
				EventParcel eventField12 = null;
				long longField5 = 0L;
				long longField9 = 0L;
				long longField11 = 0L;
				boolean boolField6 = false;
				while (in.dataPosition() < end) {
					int header = in.readInt();
					// The mask keeps only the field id; the full header still goes to each reader
					// so it can get the size.
					switch (0xffff & header) {
						case 2:
							stringField2 = SafeParcelReader.createString(in, header);
							continue;
						case 3:
							stringField3 = SafeParcelReader.createString(in, header);
							continue;
						case 4:
							attributeField4 = (UserAttribute) SafeParcelReader.createParcelable(in, header, UserAttribute.CREATOR);
							continue;
						case 5:
							longField5 = SafeParcelReader.readLong(in, header);
							continue;
						case 6:
							boolField6 = SafeParcelReader.readBoolean(in, header);
							continue;
						case 7:
							stringField7 = SafeParcelReader.createString(in, header);
							continue;
						case 8:
							eventField8 = (EventParcel) SafeParcelReader.createParcelable(in, header, EventParcel.CREATOR);
							continue;
						case 9:
							longField9 = SafeParcelReader.readLong(in, header);
							continue;
						case 10:
							eventField10 = (EventParcel) SafeParcelReader.createParcelable(in, header, EventParcel.CREATOR);
							continue;
						case 11:
							longField11 = SafeParcelReader.readLong(in, header);
							continue;
						case 12:
							eventField12 = (EventParcel) SafeParcelReader.createParcelable(in, header, EventParcel.CREATOR);
							continue;
						default:
							// Unknown ids, such as field 1 here, are skipped by their size rather
							// than rejected.
							SafeParcelReader.skipUnknownField(in, header);
							continue;
					}
				}
				SafeParcelReader.ensureAtEnd(in, end);
				return new ConditionalProperty(stringField2, stringField3, attributeField4, longField5, boolField6,
						stringField7, eventField8, longField9, eventField10, longField11, eventField12);
			}
			case 1: {
				int end = SafeParcelReader.validateObjectHeader(in);
				Bundle bundle = null;
				while (in.dataPosition() < end) {
					int header = in.readInt();
					// Only field 2 is kept; if it repeats, the last bundle wins, and with none
					// EventParams gets null.
					if ((0xffff & header) != 2) {
						SafeParcelReader.skipUnknownField(in, header);
						continue;
					}
					bundle = SafeParcelReader.createBundle(in, header);
				}
				SafeParcelReader.ensureAtEnd(in, end);
				return new EventParams(bundle);
			}
			case 2: {
				int end = SafeParcelReader.validateObjectHeader(in);
				String name = null;
				EventParams params = null;
				String origin = null;
				long timestamp = 0L;
				while (in.dataPosition() < end) {
					int header = in.readInt();
					switch (0xffff & header) {
						case 2:
							name = SafeParcelReader.createString(in, header);
							continue;
						case 3:
							params = (EventParams) SafeParcelReader.createParcelable(in, header, EventParams.CREATOR);
							continue;
						case 4:
							origin = SafeParcelReader.createString(in, header);
							continue;
						case 5:
							timestamp = SafeParcelReader.readLong(in, header);
							continue;
						default:
							SafeParcelReader.skipUnknownField(in, header);
							continue;
					}
				}
				SafeParcelReader.ensureAtEnd(in, end);
				return new EventParcel(name, params, origin, timestamp);
			}
			case 3: {
				int end = SafeParcelReader.validateObjectHeader(in);
				long timestamp = 0L;
				int attributeType = 0;
				String name = null;
				Long longValue = null;
				Float floatValue = null;
				String origin = null;
				String textValue = null;
				Double doubleValue = null;
				while (in.dataPosition() < end) {
					int header = in.readInt();
					switch (0xffff & header) {
						case 1:
							attributeType = SafeParcelReader.readInt(in, header);
							continue;
						case 2:
							name = SafeParcelReader.createString(in, header);
							continue;
						case 3:
							timestamp = SafeParcelReader.readLong(in, header);
							continue;
						// A nullable long: a zero size means the field was marked absent;
						// otherwise the size is checked against 8 bytes before the raw long is
						// read.
						case 4: {
							int size = SafeParcelReader.readSize(in, header);
							if (size == 0) {
								longValue = null;
								continue;
							}
							ParcelReader.checkSize(in, size, 8);
							longValue = in.readLong();
							continue;
						}
						case 5:
							floatValue = SafeParcelReader.readFloatObject(in, header);
							continue;
						case 6:
							origin = SafeParcelReader.createString(in, header);
							continue;
						case 7:
							textValue = SafeParcelReader.createString(in, header);
							continue;
						case 8: {
							int size = SafeParcelReader.readSize(in, header);
							if (size == 0) {
								doubleValue = null;
								continue;
							}
							ParcelReader.checkSize(in, size, 8);
							doubleValue = in.readDouble();
							continue;
						}
						default:
							SafeParcelReader.skipUnknownField(in, header);
							continue;
					}
				}
				SafeParcelReader.ensureAtEnd(in, end);
				return new UserAttribute(attributeType, name, timestamp, longValue, floatValue, origin, textValue, doubleValue);
			}
			default: {
				// Not every missing field here is null or zero: fields 9 and 16 default to true,
				// field 11 to Integer.MIN_VALUE widened to long, and field 25 to a non-null
				// string. Ids 17 and 20 have no case and are skipped.
				int end = SafeParcelReader.validateObjectHeader(in);
				String stringField25 = "";
				String stringField2 = null;
				String stringField3 = null;
				String stringField4 = null;
				String stringField5 = null;
				String stringField8 = null;
				String stringField12 = null;
				String stringField19 = null;
				Boolean boolField21 = null;
				ArrayList<String> listField23 = null;
				String stringField24 = null;
				long longField6 = 0L;
				long longField7 = 0L;
				long longField13 = 0L;
				long longField14 = 0L;
				long longField22 = 0L;
				boolean boolField9 = true;
				boolean boolField16 = true;
				boolean boolField10 = false;
				int intField15 = 0;
				boolean boolField18 = false;
				long longField11 = -2147483648L;
				while (in.dataPosition() < end) {
					int header = in.readInt();
					switch (0xffff & header) {
						case 2:
							stringField2 = SafeParcelReader.createString(in, header);
							continue;
						case 3:
							stringField3 = SafeParcelReader.createString(in, header);
							continue;
						case 4:
							stringField4 = SafeParcelReader.createString(in, header);
							continue;
						case 5:
							stringField5 = SafeParcelReader.createString(in, header);
							continue;
						case 6:
							longField6 = SafeParcelReader.readLong(in, header);
							continue;
						case 7:
							longField7 = SafeParcelReader.readLong(in, header);
							continue;
						case 8:
							stringField8 = SafeParcelReader.createString(in, header);
							continue;
						case 9:
							boolField9 = SafeParcelReader.readBoolean(in, header);
							continue;
						case 10:
							boolField10 = SafeParcelReader.readBoolean(in, header);
							continue;
						case 11:
							longField11 = SafeParcelReader.readLong(in, header);
							continue;
						case 12:
							stringField12 = SafeParcelReader.createString(in, header);
							continue;
						case 13:
							longField13 = SafeParcelReader.readLong(in, header);
							continue;
						case 14:
							longField14 = SafeParcelReader.readLong(in, header);
							continue;
						case 15:
							intField15 = SafeParcelReader.readInt(in, header);
							continue;
						case 16:
							boolField16 = SafeParcelReader.readBoolean(in, header);
							continue;
						case 18:
							boolField18 = SafeParcelReader.readBoolean(in, header);
							continue;
						case 19:
							stringField19 = SafeParcelReader.createString(in, header);
							continue;
						// Stored as a 4-byte int: size 0 gives null, and any non-zero int reads as
						// true.
						case 21: {
							int size = SafeParcelReader.readSize(in, header);
							if (size == 0) {
								boolField21 = null;
								continue;
							}
							ParcelReader.checkSize(in, size, 4);
							boolField21 = in.readInt() != 0;
							continue;
						}
						case 22:
							longField22 = SafeParcelReader.readLong(in, header);
							continue;
						// The position is taken before createStringArrayList so the read can jump
						// to position + size afterwards, keeping the next header aligned whatever
						// number of bytes the list consumed.
						case 23: {
							int size = SafeParcelReader.readSize(in, header);
							int position = in.dataPosition();
							if (size == 0) {
								listField23 = null;
								continue;
							}
							listField23 = in.createStringArrayList();
							in.setDataPosition(position + size);
							continue;
						}
						case 24:
							stringField24 = SafeParcelReader.createString(in, header);
							continue;
						case 25:
							stringField25 = SafeParcelReader.createString(in, header);
							continue;
						default:
							SafeParcelReader.skipUnknownField(in, header);
							continue;
					}
				}
				SafeParcelReader.ensureAtEnd(in, end);
				return new AppMetadata(stringField2, stringField3, stringField4, stringField5, longField6, longField7,
						stringField8, boolField9, boolField10, longField11, stringField12, longField13, longField14,
						intField15, boolField16, boolField18, stringField19, boolField21, longField22, listField23,
						stringField24, stringField25);
			}
		}
	}
	
	@Override
	public final Object[] newArray(int size) {
		switch (type) {
			case 0:
				return new ConditionalProperty[size];
			case 1:
				return new EventParams[size];
			case 2:
				return new EventParcel[size];
			case 3:
				return new UserAttribute[size];
			default:
				return new AppMetadata[size];
		}
	}

}
