// Stand-in for Google Maps' ICreator (the renderer's entry point in the Play services app): hands out this process's stand-in renderer.
package remote;

import android.os.RemoteException;
import binder.BitmapDescriptorFactoryDelegate;
import com.google.android.gms.maps.SupportMapFragment;
import dynamic.ObjectWrapper;

public class ICreatorDelegate {
    public ICameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException {
        return new ICameraUpdateFactoryDelegate(new SupportMapFragment.Renderer(null, SupportMapFragment.Renderer.CAMERA_FACTORY));
    }

    public BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException {
        return new BitmapDescriptorFactoryDelegate();
    }

    public IMapFragmentDelegate newMapFragmentDelegate(ObjectWrapper activity) throws RemoteException {
        return new IMapFragmentDelegate();
    }
}
