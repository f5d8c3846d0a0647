package app.location.parcel;

import api.ApiConnectionCallbacks;
import api.ApiFailureListener;
import com.google.android.gms.common.ConnectionResult;

/**
 * Forwards client callbacks to wrapped. Connection events need wrapped to implement
 * ApiConnectionCallbacks, and failures need ApiFailureListener.
 */
public final class ConnectionForwarder implements ConnectionCallbacks, ConnectionFailedListener {
    /**
     * All-zero, all-false settings.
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
     * The lazily created shared instance wraps null.
     */
    public static synchronized ConnectionForwarder getInstance(){
        if(instance==null){
            instance = new ConnectionForwarder();
        }
        return instance;
    }
    /**
     * The wrapped callback always receives null here.
     */
    @Override
    public void onConnected(){
        ((ApiConnectionCallbacks)this.wrapped).onConnected(null);
    }
    @Override
    public void onConnectionSuspended(int cause){
        ((ApiConnectionCallbacks)this.wrapped).onConnectionSuspended(cause);
    }
    @Override
    public void onConnectionFailed(ConnectionResult result){
        ((ApiFailureListener)this.wrapped).onConnectionFailed(result);
    }
    

}
