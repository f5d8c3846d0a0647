// Stand-in for a renamed Play services measurement internal: a measurement component holding the measurement instance.
package app.jobs;
public class MeasurementComponent {
    public Object app;
}
