// Stand-in for Play services' GoogleApiClient state-machine callbacks.
package apiimpl;

import java.util.List;

public interface StateCallbacks {
    void clearCallbacks();

    boolean hasSuccessfulResponse();

    void restartConnecting();

    void onListUpdated(List list);
}
