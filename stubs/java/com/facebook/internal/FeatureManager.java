// Stand-in for the Facebook SDK's FeatureManager (only its check callback is used).
package com.facebook.internal;

public final class FeatureManager {
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
