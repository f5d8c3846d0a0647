// Stand-in for the Play services binder-proxy base under the name LocationsFragment uses; w_2 is the same base under its decompiler name.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy extends w_2 {
    public BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    public Parcel obtainData() { return x(); }

    public Parcel transactForReply(int code, Parcel data) throws RemoteException { return y(code, data); }

    public void transactVoid(int code, Parcel data) throws RemoteException { A(code, data); }
}
