// Stand-in for a renamed deltaDNA SDK internal: the offline completion callback runnable (holder, error, kind).
package app.async;
public class CallbackTask implements Runnable {
    public final app.version.UiSettingsHolder holder;
    public final Throwable error;
    public final int kind;
    public CallbackTask(app.version.UiSettingsHolder holder, Throwable error, int kind) { this.holder = holder; this.error = error; this.kind = kind; }
    @Override public void run() {}
}
