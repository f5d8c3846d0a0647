// Stand-in for a renamed Play services measurement internal: AppMetadata (the app description sent with events).
package app.jobs;
public class AppMetadata {
    public AppMetadata(String packageName, String gmpAppId, String appVersion, String appStore, long gmpVersion, long devCertHash, String healthMonitor, boolean measurementEnabled, boolean firstOpen, long appVersionInt, String firebaseInstanceId, long dynamiteVersion, long installTimestamp, int appVersionCode, boolean adIdReportingEnabled, boolean ssaidCollectionEnabled, String adMobAppId, Boolean allowAdPersonalization, long sessionStitchingToken, java.util.List safelistedEvents, String gaAppId, String consentSettings) {}
}
