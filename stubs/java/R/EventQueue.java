// Stand-in for a renamed datatransport runtime internal: the event queue handle the uploader factory casts to.
package R;
public class EventQueue {}
