// Stand-in for Play services' TaskApiCall and its builder: the call body (a BiConsumer of client and task source) and its method key.
package apiimpl;

import com.google.android.gms.common.Feature;

public final class RemoteCall {
    public boolean autoResolve;
    public Object call;
    public int methodKey;
    public Feature[] features;

    public RemoteCall() {}

    public RemoteCall(RemoteCall builder, Feature[] features, boolean autoResolve, int methodKey) {
        call = builder.call;
        this.features = features;
        this.autoResolve = autoResolve;
        this.methodKey = methodKey;
    }
}
