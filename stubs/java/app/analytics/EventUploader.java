// Stand-in for a renamed deltaDNA SDK internal: the event uploader.
package app.analytics;
import app.location.parcel.FileCallback;
import app.net.RequestHandle;
import org.json.JSONObject;
public class EventUploader {
    public static int logLevel;
    public EventStore store = new EventStore();
    public Sender sender;
    public static class Sender { public RequestHandle send(JSONObject payload, FileCallback callback) { throw new UnsupportedOperationException("no collect service"); } }
}
