// Stand-in for a renamed Play services measurement internal: the logging component.
package app.jobs;
public class LoggingComponent extends MeasurementComponent {}
