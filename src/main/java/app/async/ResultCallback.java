/*
 * Receives an asynchronous result, or the error that prevented it.
 */
package app.async;

public interface ResultCallback {

    void onSuccess(Object result);

    void onError(Throwable error);
}
