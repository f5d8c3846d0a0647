// Stand-in for a renamed Play services measurement internal: the persisted measurement state (kept in memory).
package app.jobs;
public class PersistedState {
    public final BoolPref backgroundFlag = new BoolPref(), sessionStartPending = new BoolPref();
    public final LongPref lastActivity = new LongPref();
    public final StringPref referrer = new StringPref();
    public long sessionTimeoutMillis = 1800000L;
    public boolean isSessionTimedOut(long now) { return now - lastActivity.get() > sessionTimeoutMillis; }
    public static class BoolPref { private boolean value; public boolean get() { return value; } public void set(boolean v) { value = v; } }
    public static class StringPref { public String value; public String get() { return value; } }
}
