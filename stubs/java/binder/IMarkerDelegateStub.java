// Stand-in for Google Maps' IMarkerDelegate.Stub (the local marker interface).
package binder;

import android.os.IInterface;

public interface IMarkerDelegateStub extends IInterface {}
