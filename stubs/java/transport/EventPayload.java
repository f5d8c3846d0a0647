// Stand-in for the datatransport EventInternal type (renamed package transport); used only as a type.
package transport;

public class EventPayload {
}
