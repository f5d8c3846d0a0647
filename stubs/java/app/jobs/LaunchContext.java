// Stand-in for a renamed Play services measurement internal: a launch context marker.
package app.jobs;
public class LaunchContext {}
