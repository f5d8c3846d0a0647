package app.async;

/**
 * Reports success to the callback once a task finishes.
 */
public final class CallbackNotifier implements Runnable {

    /** The callback to notify when the task completes. */
    public final ResultCallback callback;
    /**
     * Both branches of run behave the same, so the mode value has no effect on the outcome.
     */
    public final int mode;

    public CallbackNotifier(ListCallback callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ResultCallback resultCallback = callback;
                // Always passes null, so a receiver must not expect a result value.
                resultCallback.onSuccess(null);
                break;
            }
            default: {
                callback.onSuccess(null);
                break;
            }
        }
    }
}
