// Stand-in for the datatransport TransportContext type (renamed package transport); used only as a type.
package transport;

public class TransportContext {
}
