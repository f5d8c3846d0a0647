// Stand-in for a renamed deltaDNA SDK internal: the engage response cache (kept in memory, Base64 UTF-8 JSON by decision point and flavour).
package app.async;
import android.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
public class EngagementCache {
    public final Store store = new Store();
    public JSONObject get(Engagement engagement) {
        byte[] data = store.entries.get(engagement.decisionPoint + "/" + engagement.flavour);
        try { return data == null ? null : new JSONObject(new String(Base64.decode(data, 0), "UTF-8")); } catch (Exception e) { return null; }
    }
    public static class Store {
        public final Map<String, byte[]> entries = new HashMap<>();
        public void put(String decisionPoint, String flavour, Date cachedAt, byte[] data) { entries.put(decisionPoint + "/" + flavour, data); }
    }
}
