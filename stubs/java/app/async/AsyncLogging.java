// Stand-in for a renamed deltaDNA SDK internal: the SDK log level.
package app.async;
public final class AsyncLogging {
    public static int level;
}
