// Stand-in for Play services' IObjectWrapper.Stub: the binder side of a wrapped object.
package dynamic;

import android.os.Binder;
import android.os.IBinder;

public abstract class IObjectWrapperStub extends Binder implements IObjectWrapper {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    protected IObjectWrapperStub() { attachInterface(this, DESCRIPTOR); }

    /** Every wrapper lives in this process, so the binder's local interface is the wrapper itself. */
    public static IObjectWrapper asInterface(IBinder binder) {
        return binder == null ? null : (IObjectWrapper) binder.queryLocalInterface(DESCRIPTOR);
    }

    @Override public IBinder asBinder() { return this; }
}
