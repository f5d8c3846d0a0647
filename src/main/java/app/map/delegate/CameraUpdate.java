package app.map.delegate;

import com.google.android.gms.common.internal.Preconditions;

import dynamic.IObjectWrapper;

/**
 * Holds the wrapped remote object that describes a camera change.
 */
public final class CameraUpdate {
    
    public final IObjectWrapper delegate;
    
    /**
     * Both branches do the same thing, so the tag argument never changes the result; a null
     * wrapper is rejected before it is stored.
     */
    public CameraUpdate(IObjectWrapper delegate, int i) {
		switch (i) {
		case 1:
			Preconditions.checkNotNull(delegate);
			this.delegate = delegate;
			break;
		default:
			Preconditions.checkNotNull(delegate);
			this.delegate = delegate;
		}
	}
    
}
