// Stand-in for the deltaDNA network response callback.
package remote;

import http.Response;

public interface ResponseCallback {
    void onResponse(Response response);

    void onFailure(Throwable t);
}
