// Stand-in for a renamed Play services measurement internal: the measurement config (no flag is set here, so every check answers false).
package app.jobs;
public class AppConfig {
    public boolean getBoolean(String appId, Object flag) { return false; }
    public boolean isDevelopment() { return false; }
    public boolean isFeatureEnabled(String appId, Object flag) { return false; }
    public boolean isFlagEnabled(String appId, Object flag) { return false; }
    public boolean isRestricted() { return false; }
}
