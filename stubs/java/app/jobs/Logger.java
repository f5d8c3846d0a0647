// Stand-in for a renamed Play services measurement internal: the measurement logger's levels.
package app.jobs;
public class Logger {
    public final LevelLogger verbose = new LevelLogger(2), debug = new LevelLogger(3), info = new LevelLogger(4);
    public final LevelLogger warning = new LevelLogger(5), serviceWarning = warning, internalWarning = warning;
    public final LevelLogger error = new LevelLogger(6), serviceError = error, internalError = error;
}
