// Stand-in for a renamed Play services measurement internal: the measurement logger's levels.
package app.jobs;
public class Logger {
    public final ServiceHandle verbose = new ServiceHandle(2), debug = new ServiceHandle(3), info = new ServiceHandle(4);
    public final ServiceHandle warning = new ServiceHandle(5), serviceWarning = warning, internalWarning = warning;
    public final ServiceHandle error = new ServiceHandle(6), serviceError = error, internalError = error;
}
