// Stand-in for Play services' registration pair (register and unregister methods of one listener).
package apiimpl;

import listeners.UnregisterCall;
import tasks.ConnectRequest;

public final class RegistrationPair {
    public final ConnectRequest register;
    public final UnregisterCall unregister;

    public RegistrationPair(ConnectRequest register, UnregisterCall unregister) {
        this.register = register;
        this.unregister = unregister;
    }
}
