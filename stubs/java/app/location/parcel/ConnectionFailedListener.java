// Stand-in for a renamed Play services base internal: BaseOnConnectionFailedListener.
package app.location.parcel;
public interface ConnectionFailedListener {
    void onConnectionFailed(com.google.android.gms.common.ConnectionResult result);
}
