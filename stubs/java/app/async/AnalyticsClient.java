// Stand-in for a renamed deltaDNA SDK internal: the DDNA singleton (never initialised here: the engagement service is not rebuilt).
package app.async;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import org.json.JSONObject;
/**
 * getInstance always throws here, as nothing sets the instance; in the deltaDNA SDK,
 * initialisation creates it.
 */
public class AnalyticsClient {
    public static final DateFormat dateFormat = utc(), timestampFormat = utc();
    private static AnalyticsClient instance;
    public EventSender eventSender;
    public Object platform;
    public app.version.UiSettingsHolder preferences;
    public String sessionId;
    public app.config.UploadSettings settings;
    private static DateFormat utc() { DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US); f.setTimeZone(TimeZone.getTimeZone("UTC")); return f; }
    public static synchronized AnalyticsClient getInstance() {
        if (instance == null) throw new IllegalStateException("DDNA has not been initialised");
        return instance;
    }
    public static class EventSender { public void send(JSONObject event, app.version.UiSettingsHolder callback) {} }
}
