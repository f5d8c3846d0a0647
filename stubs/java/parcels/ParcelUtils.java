// Stand-in for the Play services parcel helper under the name LocationsFragment uses; binder.ParcelUtils does the work.
package parcels;

public final class ParcelUtils extends binder.ParcelUtils {}
