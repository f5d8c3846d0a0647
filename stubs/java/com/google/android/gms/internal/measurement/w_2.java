// Stand-in for Play services' binder-proxy base (BaseProxy): a remote interface behind an IBinder.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class w_2 implements IInterface {
    public final IBinder i;
    public final String k;

    public w_2(IBinder remote, String descriptor) {
        i = remote;
        k = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return i;
    }

    /** A data parcel with the interface token written. */
    public Parcel x() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(k);
        return data;
    }

    /** Transacts and returns the reply, after reading its exception header. */
    public Parcel y(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            i.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** Transacts with no result wanted. */
    public void A(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            i.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
