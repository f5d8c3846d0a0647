// Stand-in for a renamed deltaDNA SDK internal: a value that renders itself as JSON.
package app.async;
public interface JsonProvider {
    org.json.JSONObject toJson();
}
