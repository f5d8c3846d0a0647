// Stand-in for a renamed Play services parcel helper whose static the measurement code reads before writing a parcel.
package parcels;

public final class ParcelHelper {
    public static final int VERSION = 0;
}
