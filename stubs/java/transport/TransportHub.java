// Stand-in for datatransport TransportRuntime (renamed package transport): Google's event upload backend can't be had, so events go to logcat.
package transport;

import android.content.Context;
import android.util.Log;
import destinations.Destinations;
import encoding.Encoding;

public class TransportHub {
    private static TransportHub instance;
    public static synchronized void init(Context context) { if (instance == null) instance = new TransportHub(); }
    public static synchronized TransportHub get() {
        if (instance == null) throw new IllegalStateException("Not initialized!");
        return instance;
    }
    public Factory newFactory(Destinations destination) { return new Factory(); }
    public static class Factory {
        /**
         * Encoding and transformer are ignored here, unlike datatransport, which transforms and
         * encodes each event; only the raw event's string is logged.
         */
        public Object create(String name, Encoding encoding, Object transformer) { return new Transport(name); }
    }
    public static class Transport {
        private final String name;
        Transport(String name) { this.name = name; }
        public void send(Object event) { Log.d(name, String.valueOf(event)); }
    }
}
