// Stand-in for an R8-renamed Facebook SDK interface (a feature-support check).
package com.facebook.login;

public interface FeatureSupportCheck {
    boolean isSupported();
}
