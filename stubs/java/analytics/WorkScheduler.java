// Stand-in for a renamed datatransport runtime internal: the WorkScheduler (the uploader's job scheduler).
package analytics;
public class WorkScheduler {}
