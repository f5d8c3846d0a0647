// Stand-in for datatransport AutoValue_TransportContext (renamed package transport); used only as a type.
package transport;

public class SimpleTransportContext extends TransportContext {
}
