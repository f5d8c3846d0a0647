// Stand-in for the deltaDNA network request listener (renamed package net).
package net;

import http.Response;

public interface RequestListener {
    void onResponse(Response response);
    void onError(Throwable error);
}
