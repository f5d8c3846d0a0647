// Stand-in for a renamed deltaDNA SDK internal: the default DDNA implementation.
package app.analytics;
public class DefaultAnalyticsClient extends app.async.AnalyticsClient {}
