// Stand-in for the deltaDNA network response callback.
package remote;

import response.ServerResponse;

public interface ResponseCallback {
    void onResponse(ServerResponse response);

    void onFailure(Throwable t);
}
