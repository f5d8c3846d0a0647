// Stand-in for a renamed Play services base internal: a safe-parcelable request written into a binder call.
package app.location.parcel;
public class VersionedList {
    public void writeToParcel(android.os.Parcel parcel, int flags) {}
}
