// Stand-in for a renamed deltaDNA SDK internal: an HTTP response (status, cached flag, body, JSON, error).
package http;
import org.json.JSONObject;
public class Response {
    public final int code;
    public final boolean cached;
    public final Object body;
    public final JSONObject json;
    public final String error;
    public Response(int code, boolean cached, Object body, JSONObject json, String error) { this.code = code; this.cached = cached; this.body = body; this.json = json; this.error = error; }
    public static boolean isSuccessful(int code) { return code >= 200 && code < 300; }
}
