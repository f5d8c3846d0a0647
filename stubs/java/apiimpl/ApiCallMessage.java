// Stand-in for Play services' GoogleApiManager call message (a call, the client sequence it was made in, its client).
package apiimpl;

import api.ApiClientBase;

public final class ApiCallMessage {
    public final Object call;
    public final int sequence;
    public final ApiClientBase client;

    public ApiCallMessage(Object call, int sequence, ApiClientBase client) {
        this.call = call;
        this.sequence = sequence;
        this.client = client;
    }
}
