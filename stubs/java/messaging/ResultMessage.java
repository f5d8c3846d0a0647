// Stand-in for the deltaDNA image-message store's result runnable (renamed package messaging).
package messaging;

import app.async.ResultCallback;

public class ResultMessage implements Runnable {
    private final int code;
    private final ResultCallback callback;
    private final Object value;
    public ResultMessage(int code, ResultCallback callback, Object value) { this.code = code; this.callback = callback; this.value = value; }
    @Override
    public void run() {
        if (value instanceof Throwable) callback.onError((Throwable) value);
        else callback.onSuccess(value);
    }
}
