/*
 * Gathers static helpers: index and range checks with readable messages, binomial counting, nested
 * JSON lookup, ranking of width sequences, status code names, conversion of messaging extras into
 * analytics events, set building and zigzag decoding. The map part has a required call order:
 * initialize loads the remote creator once and stores its camera update factory in a static field,
 * and newLatLngZoom fails until that has happened. The class also serves components through
 * getProvider and getSetProvider, which a subclass has to supply.
 */
package app.map.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.measurement.BaseProxy;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.NotificationParams;

import com.google.android.gms.common.internal.Preconditions;

import analytics.AnalyticsEventSink;
import analytics.AnalyticsProvider;
import binder.BitmapDescriptorFactoryDelegate;
import binder.ParcelUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import components.ComponentContainer;
import core.CreatorLoader;
import core.FirebaseAppHolder;
import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;
import inject.ComponentProvider;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import model.MapRuntimeException;
import remote.ICreatorDelegate;
import remote.ICameraUpdateFactoryDelegate;
import remote.StringFormatter;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MapUtils implements ComponentContainer {

	/**
	 * Builds the message for an index that falls outside 0 to size. A negative index is reported
	 * first; a negative size throws IllegalArgumentException; any other index is reported as
	 * greater than size.
	 */
	public static String describeIndex(int index, int size, String s) {
    	if (index < 0) {
    		return StringFormatter.format("%s (%s) must not be negative", s, Integer.valueOf(index));
    		
    	} else if (size < 0) {
    		throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
    		
    	} else {
    		return StringFormatter.format("%s (%s) must not be greater than size (%s)", s, Integer.valueOf(index), Integer.valueOf(size));
    	}
    }

    /**
     * The valid range is 0 to size minus 1, so index equal to size fails. A negative size is only
     * detected once the index is already out of range, and then it throws IllegalArgumentException
     * instead of IndexOutOfBoundsException.
     */
    public static void checkIndex(int index, int size) {
		if (index < 0 || index >= size) {
			String s;
			if (index < 0) s = StringFormatter.format("%s (%s) must not be negative", "index", Integer.valueOf(index));
			else if (size < 0) {
				throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
			} else s = StringFormatter.format("%s (%s) must be less than size (%s)", "index", Integer.valueOf(index), Integer.valueOf(size));
			throw new IndexOutOfBoundsException(s);
		}
	}

    public static void checkPositionIndex(int index, int size) {
		// Unlike checkIndex, this accepts index equal to size, so size 3 allows positions 0 to 3.
		if (index < 0 || index > size) throw new IndexOutOfBoundsException(describeIndex(index, size, "index"));
	}

	public static void checkRangeIndexes(int start, int end, int size) {
		String names;
		// Only the first problem is reported: start outside 0 to size, then end outside it, then
		// end before start. For example, start 2, end 1, size 5 gives the ordering message.
		if (start < 0 || end < start || end > size) {
			if (start < 0 || start > size) names = describeIndex(start, size, "start index");
			else if (end < 0 || end > size) names = describeIndex(end, size, "end index");
			else names = StringFormatter.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
			throw new IndexOutOfBoundsException(names);
		}
	}

	/**
	 * Computes n choose k by multiplying the top factors and dividing by 1, 2, 3 and so on as it
	 * goes. Each division is exact, because the product of j consecutive integers is divisible by
	 * j factorial. For n 5 and k 2, larger becomes 3 and smaller 2; the result goes 5, then 5
	 * divided by 1, then 20 divided by 2, ending at 10. The arithmetic is in int, so n must stay
	 * small enough for the running products to fit.
	 */
	public static int binomial(int n, int k) {
		int smaller = n - k, larger = k;

		// Looping over the larger of k and n minus k keeps the loop to the smaller count of
		// factors.
		if (smaller > k) {
			larger = smaller;
			smaller = k;
		}
		int result = 1, divisor = 1;
		while (n > larger) {
			result *= n--;
			if (divisor <= smaller) {
				result /= divisor++;
			}
		}
		while (divisor <= smaller) result /= divisor++;

		return result;
	}

	/**
	 * Every key except the last walks down nested objects, and the last key names the array. A
	 * missing or non-object step gives null. At least one key is required, because with none
	 * copyOfRange gets an end of minus 1 and throws IllegalArgumentException.
	 */
	public static JSONArray optJSONArrayPath(JSONObject object, String... strs) {
		String[] parents = Arrays.copyOfRange(strs, 0, strs.length - 1);
		
		if (object != null) {
			final int length = parents.length;
			
			for (int i = 0; i < length; i++) {
				
				String str = parents[i];
				if (object != null) object = object.optJSONObject(str);
				else {
					object = null;
					break;
				}
			}
		}
		return object != null ? object.optJSONArray(strs[strs.length - 1]) : null;
	}

	/**
	 * Returns the rank of the widths sequence among all sequences of the same length and sum. For
	 * each position it adds the number of sequences that share the earlier widths and have a
	 * smaller value here. binomial of remaining minus 1 and left minus 2 counts the ways to split
	 * remaining into left minus 1 positive parts. With widths 2 and 1, the only smaller sequence
	 * is 1 and 2, so the result is 1.
	 */
	public static int countPartitions(int[] widths, int maxWidth, boolean noNarrow) {
		int total = 0;
		
		for (int width : widths) total += width;
		
		int n = widths.length, index = 0, narrowMask = 0, result = 0, remaining, bit, width, left;

		while (index < n - 1) {
			// The bit for this position stays set only when its width is 1, because the inner loop
			// clears it after its first pass. The mask is therefore zero only when no earlier
			// width was 1 and the candidate here is above 1.
			narrowMask |= bit = 1 << index;

			for (width = 1; width < widths[index]; ++width) {
				remaining = total - width;

				left = n - index;

				int sub = binomial(remaining - 1, left - 2);

				// When noNarrow is set and there is no width 1 so far, it removes the splits in
				// which every later part is at least 2, since those would hold no width 1 at all.
				if (noNarrow && narrowMask == 0 && remaining - (left - 1) >= left - 1) sub -= binomial(remaining - left, left - 2);

				int others = left - 1;

				if (others > 1) {
					int over = 0;

					// Removes the splits in which some later part exceeds maxWidth, counted for
					// each oversized value j and multiplied by the number of parts that could hold
					// it.
					for (int j = remaining - (left - 2); j > maxWidth; --j) {
						over += binomial(remaining - j - 1, left - 3);
					}

					sub -= over * (n - 1 - index);
				} else if (remaining > maxWidth) sub--;

				result += sub;

				narrowMask &= ~bit;
			}

			total -= width;
			++index;
		}
		
		return result;
	}

	public static String getStatusString(int statusCode) {
		switch (statusCode) {
    	case -1:
    		return "SUCCESS_CACHE";
    	case 0:
    		return "SUCCESS";
    	case 2:
    		return "SERVICE_VERSION_UPDATE_REQUIRED";
    		
    	case 3:
    		return "SERVICE_DISABLED";
    	case 4:
    		return "SIGN_IN_REQUIRED";
    		
    	case 5:
    		return "INVALID_ACCOUNT";
    	case 6:
    		return "RESOLUTION_REQUIRED";
    		
    	case 7:
    		return "NETWORK_ERROR";
    	case 8:
    		return "INTERNAL_ERROR";
    		
    	case 10:
    		return "DEVELOPER_ERROR";
    	case 13:
    		return "ERROR";
    	case 14:
    		return "INTERRUPTED";
    	case 15:
    		return "TIMEOUT";
    	case 16:
    		return "CANCELED";
    		
    	case 17:
    		return "API_NOT_CONNECTED";
    	case 18:
    		return "DEAD_CLIENT";
    		
    	case 19:
    		return "REMOTE_EXCEPTION";
    		
    	case 20:
    		return "CONNECTION_SUSPENDED_DURING_CALL";
    		
    	case 21:
    		return "RECONNECTION_TIMED_OUT_DURING_UPDATE";
    		
    	case 22:
    		return "RECONNECTION_TIMED_OUT";
    		
    	// Codes without a case, such as 1, 9, 11 and 12, fall through to a message that carries
    	// the raw number.
    	default:
    		return new StringBuilder(32).append("unknown status code: ").append(statusCode).toString();
    	}
    }

    public static boolean initialized;
    public static ICameraUpdateFactoryDelegate cameraUpdateFactory;

    /**
     * Loads the remote creator once and keeps its camera update factory.
     * 
     * @param context the context used to load the creator.
     */
    public static synchronized void initialize(Context context) {
        
    	Preconditions.checkNotNull(context, "Context is null");
        
        if (initialized) return;

        ICreatorDelegate creatorDelegate;
        try {
        	creatorDelegate = CreatorLoader.getCreator(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            return;
        }
        
        try {
            final ICameraUpdateFactoryDelegate factory = creatorDelegate.getCameraUpdateFactory();
            Preconditions.checkNotNull(factory);
            cameraUpdateFactory = factory;
            
            final BitmapDescriptorFactoryDelegate descriptorFactory = creatorDelegate.getBitmapDescriptorFactory();
            if (BitmapDescriptorFactory.delegate == null) {
            	Preconditions.checkNotNull(descriptorFactory);
            	BitmapDescriptorFactory.delegate = descriptorFactory;
            }
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
        initialized = true;
    }

	public static void logEvent(Bundle data, String event) {
        // A null bundle is treated as empty, so the event is still sent with no copied parameters.
        if (data == null) data = new Bundle();

        Bundle bundle = new Bundle();
        
        {
            String extracted = data.getString("google.c.a.c_id");
            // The campaign id and name are copied even when empty, while the label and channel
            // below are skipped when empty.
            if (extracted != null) bundle.putString("_nmid", extracted);

            extracted = data.getString("google.c.a.c_l");
            if (extracted != null) bundle.putString("_nmn", extracted);
            
            extracted = data.getString("google.c.a.m_l");
            if (!TextUtils.isEmpty(extracted)) bundle.putString("label", extracted);

            extracted = data.getString("google.c.a.m_c");
            if (!TextUtils.isEmpty(extracted)) bundle.putString("message_channel", extracted);

            String extracted2 = data.getString("from");
            
            // The sender is kept only when it names a topic; any other sender is dropped from the
            // event.
            if (extracted2 != null && extracted2.startsWith("/topics/")) {
            } else {
            	extracted2 = null;
            }
            if (extracted2 != null) bundle.putString("_nt", extracted2);

            String extracted3 = data.getString("google.c.a.ts");
            // The timestamp fields are copied as ints, and a value that does not parse is left out
            // without an error.
            if (extracted3 != null) try {
                int extracted3_ = Integer.parseInt(extracted3);
                bundle.putInt("_nmt", extracted3_);
            } catch (NumberFormatException _numberFormatException) {
            }
            
            final String udt = data.containsKey("google.c.a.udt") ? data.getString("google.c.a.udt") : null;
            if (udt != null) try {
                final int udt_ = Integer.parseInt(udt);
                
                bundle.putInt("_ndt", udt_);
            } catch (NumberFormatException _numberFormatException) {
            }
        }
        String messageType = true != NotificationParams.isNotification(data) ? "data" : "display";
        
        // The message type is added only to the receive and foreground events named here.
        if ("_nr".equals(event) || "_nf".equals(event)) bundle.putString("_nmc", messageType);
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
        	String s2 = String.valueOf(bundle);
            int length = event.length();
            int length2 = s2.length();
            new StringBuilder(length + 37 + length2);
        }
        FirebaseAppHolder app = FirebaseAppHolder.getInstance();
        app.checkNotDeleted();
        AnalyticsProvider analyticsProvider = (AnalyticsProvider) app.components.getComponent(AnalyticsProvider.class);
        // When no analytics component is registered, the event is built and then dropped.
        if (analyticsProvider != null) ((AnalyticsEventSink) analyticsProvider).logEvent(event, bundle);
    }

	/**
	 * Requires initialize to have stored the camera update factory. The location is written before
	 * the zoom, and the returned binder is wrapped into the camera update.
	 */
	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        try {
            final BaseProxy delegate = cameraUpdateFactory;
            Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized");
            
            final Parcel data = delegate.obtainData();
			ParcelUtils.writeParcelable(data, latLng);
            data.writeFloat(zoom);
            
            final Parcel reply = delegate.transactForReply(9, data);
            final IObjectWrapper wrapper = ObjectWrapper.asInterface(reply.readStrongBinder());
            
            reply.recycle();
            
            return new CameraUpdate(wrapper, 0);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * No arguments give the shared empty set, and one gives an immutable singleton. More give a
     * LinkedHashSet that keeps first-seen order and drops repeats, so a, b, a becomes a, b.
     */
    public static Set setOf(Object... os) {
		
		if (os.length > 0) {
			int length = os.length;
			
			if (length != 0) {
				if (length != 1) {
					LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(os.length));
					ArraysKt.toCollection(os, set);
					return set;
				}
				else return Collections.singleton(os[0]);
			}
		}
		return EmptySet.INSTANCE;
	}

	/**
	 * True only when the intent exists, is not the direct boot receive action, and has extras
	 * whose flag is exactly "1".
	 */
	public static boolean hasAnalyticsFlag(Intent intent) {
		boolean equals = false;
		if (intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) equals = "1".equals(bundle.getString("google.c.a.e"));
		}
		return equals;
	}

	public static int zigzagDecode(int n) {
    	// Undoes zigzag encoding: the low bit chooses the sign and the rest is the magnitude. So
    	// 0, 1, 2, 3 decode to 0, -1, 1, -2; for 3, minus 1 XOR 1 gives -2.
    	return - (n & 1) ^ n >>> 1;
    }

	public static long zigzagDecodeLong(long n) {
        return - (n & 1L) ^ n >>> 1;
    }

	@Override
	public Object getComponent(Class type) {
		// Returns null when no provider exists for the type, instead of throwing.
		ComponentProvider componentProvider = getProvider(type);
		return componentProvider == null ? null : componentProvider.get();
	}

	@Override
	public Set getComponents(Class type) {
		return (Set) getSetProvider(type).get();
	}
}
