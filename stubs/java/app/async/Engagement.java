// Stand-in for a renamed deltaDNA SDK internal: Engagement (decision point request and its response).
package app.async;
import org.json.JSONObject;
public class Engagement {
    public Object decisionPoint;
    public String flavour;
    public int statusCode;
    public JSONObject json;
    public String errorMessage;
    public void setResponse(http.Response response) { statusCode = response.code; json = response.json; errorMessage = response.error; }
}
