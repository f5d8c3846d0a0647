// Stand-in for a renamed Play services measurement internal: the measurement host interface.
package app.jobs;
public interface MeasurementHost {}
