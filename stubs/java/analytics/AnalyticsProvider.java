// Stand-in for a renamed Firebase analytics connector internal: the component type looked up in the container.
package analytics;
public interface AnalyticsProvider {}
