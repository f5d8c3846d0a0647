// Stand-in for the Facebook SDK's DeviceAuthDialog (no device-login server, so a poll finds nothing).
package com.facebook.login;

public class DeviceAuthDialog {
    public void poll() {
        // nothing to poll
    }
}
