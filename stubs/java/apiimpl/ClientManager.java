// Stand-in for Play services' GoogleApiClient state holder (lock, clients and the current connection state).
package apiimpl;

import android.content.Context;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class ClientManager {
    public Object apiAvailability, clientBuilder, clientSettings, optionalApis;
    public Map clients;
    public Condition condition;
    public Context context;
    public Lock lock;
    public Settings settings;
    public State state;

    public static class Settings {
        public Set scopes;
    }

    public abstract static class State {
        public abstract void begin();
    }
}
