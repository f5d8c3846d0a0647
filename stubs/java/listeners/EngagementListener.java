// Stand-in for a renamed deltaDNA SDK internal: EngageListener.
package listeners;
public interface EngagementListener {
    void onCompleted(app.async.Engagement engagement);
}
