// Stand-in for a renamed deltaDNA SDK internal: the engage request agent.
package app.async;
public class EngagementAgent {
    public static int LOG_LEVEL;
    public EngagementCache cache = new EngagementCache();
    public java.util.concurrent.Executor executor;
}
