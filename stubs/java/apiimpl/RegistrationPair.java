// Stand-in for Play services' registration pair (register and unregister methods of one listener).
package apiimpl;

import listeners.UnregisterCall;
import listeners.RegisterListenerMethod;

public final class RegistrationPair {
    public final RegisterListenerMethod register;
    public final UnregisterCall unregister;

    public RegistrationPair(RegisterListenerMethod register, UnregisterCall unregister) {
        this.register = register;
        this.unregister = unregister;
    }
}
