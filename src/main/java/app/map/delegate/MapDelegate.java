/*
 * Wraps a remote map delegate and turns each map operation into a binder call. The arguments are
 * written to a parcel taken from obtainData and sent under a fixed transaction code, and any reply
 * parcel is read and then recycled. Every RemoteException is rethrown as the unchecked
 * MapRuntimeException, so callers never handle checked exceptions. Besides the remote handle, the
 * only state is the UI settings holder, which getUiSettings builds once and then reuses.
 */
package app.map.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

import model.MarkerOptionsWrapper;
import model.MapRuntimeException;
import remote.IUiSettingsDelegate;
import remote.IGoogleMapDelegate;
import app.version.UiSettingsHolder;
import binder.ParcelUtils;
import binder.IMarkerDelegateStub;
import dynamic.IObjectWrapper;

/**
 * Forwards map calls to the remote delegate as binder transactions.
 */
public final class MapDelegate {
    
	public final IGoogleMapDelegate remote;
    /**
     * Cache for getUiSettings; it stays null until the first call succeeds, after which the same
     * holder comes back with no further transaction.
     */
    public UiSettingsHolder uiSettings;

    public MapDelegate(IGoogleMapDelegate remote) {
        Preconditions.checkNotNull(remote);
        this.remote = remote;
    }
     
    /**
     * Sends the given options to the remote delegate (transaction 11) and reads back the returned binder.
     */
    public final void addMarker(MarkerOptionsWrapper options) {
        try {
        	final IGoogleMapDelegate remote = this.remote;
        	final Parcel data = remote.obtainData();
        	ParcelUtils.writeParcelable(data, options);
        	
        	// The reply has to be read before the recycle call below, because a recycled parcel
        	// must not be used again.
        	final Parcel reply = remote.transactForReply(11, data);
        	final IBinder binder = reply.readStrongBinder();
        	if (binder != null) {
        		boolean isLocal = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate") instanceof IMarkerDelegateStub;
        	}
        	reply.recycle();
        	
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * Returns the UI settings holder, creating it from the remote delegate on first use.
     */
    public final UiSettingsHolder getUiSettings() {
        try {
            if (uiSettings == null) {
            	
            	final IGoogleMapDelegate stub = this.remote;
				final Parcel reply = stub.transactForReply(25, stub.obtainData());
				final IBinder binder = reply.readStrongBinder();
				// A binder in this process can return its own interface object, and that object is
				// used directly; otherwise the binder is wrapped in a new proxy under the same
				// descriptor. A null binder gives a null delegate, and the holder is still built
				// around it and cached.
				final IInterface local = binder == null ? null : binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
				final IUiSettingsDelegate settingsDelegate = 
						binder == null ? null : local instanceof IUiSettingsDelegate ? (IUiSettingsDelegate) local : new IUiSettingsDelegate(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4);
				
				reply.recycle();
                uiSettings = new UiSettingsHolder(1, settingsDelegate);
            }
            return uiSettings;
            
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }
    
    /**
     * Sends the camera update's wrapped object to the remote delegate (transaction 4).
     */
    public final void moveCamera(CameraUpdate cameraUpdate) {
        try {
        	final IGoogleMapDelegate remote = this.remote;
        	final IObjectWrapper delegate = cameraUpdate.delegate;
        	final Parcel data = remote.obtainData();
        	
        	// A camera update carries only its wrapped object, so that wrapper is the whole
        	// payload of transaction 4, and no reply is read.
        	ParcelUtils.writeStrongInterface(data, delegate);
        	remote.transactVoid(4, data);
        	
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    /**
     * Sends the given flag to the remote delegate (transaction 22).
     */
    public final void setMyLocationEnabled(boolean enabled) {
        try {
        	final IGoogleMapDelegate remote = this.remote;
        	final Parcel data = remote.obtainData();
        	// The flag travels as an int: 1 for true, 0 for false.
        	data.writeInt(enabled ? 1 : 0);
        	
        	remote.transactVoid(22, data);
        	
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }
}
