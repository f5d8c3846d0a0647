/*
 * Relays client connection events to the object held in wrapped, casting it to the matching
 * listener interface at each call. A lazily created shared instance and a shared default settings
 * value are also kept here.
 */
package app.location.parcel;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener;
import com.google.android.gms.common.ConnectionResult;

/**
 * Forwards client callbacks to wrapped. Connection events need wrapped to implement
 * ConnectionCallbacks, and failures need OnConnectionFailedListener.
 */
public final class ConnectionForwarder implements BaseConnectionCallbacks, BaseOnConnectionFailedListener {
    /**
     * Shared settings with version 0, both telemetry flags off, and a zero batch period and batch
     * size.
     */
    public static final SettingsParcel DEFAULT = new SettingsParcel(0, false, false, 0, 0);
    public Object wrapped;
    public static ConnectionForwarder instance;

    public ConnectionForwarder(Object obj){
        this.wrapped = obj;
    }

    public ConnectionForwarder(){
        this((Object)null);
    }

    /**
     * Creates one shared forwarder lazily on the first call. The class lock makes concurrent first
     * calls get the same object. It starts with wrapped set to null, so callers must assign
     * wrapped before any event arrives.
     */
    public static synchronized ConnectionForwarder getInstance(){
        if(instance==null){
            instance = new ConnectionForwarder();
        }
        return instance;
    }
    /**
     * The no-argument event is passed on with a null argument.
     */
    @Override
    public void onConnected(){
        ((ConnectionCallbacks)this.wrapped).onConnected(null);
    }
    @Override
    public void onConnectionSuspended(int cause){
        ((ConnectionCallbacks)this.wrapped).onConnectionSuspended(cause);
    }
    @Override
    public void onConnectionFailed(ConnectionResult result){
        ((OnConnectionFailedListener)this.wrapped).onConnectionFailed(result);
    }
    

}
