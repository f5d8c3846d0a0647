// Stand-in for the Facebook SDK's FetchedAppGateKeepersManager (only its callback is used).
package com.facebook.internal;

public final class FetchedAppGateKeepersManager {
    public interface Callback {
        void onCompleted();
    }
}
