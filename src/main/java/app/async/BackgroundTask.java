/*
 * Performs image-store work on a worker thread and posts each outcome through the store's Handler.
 * Mode 0 loads one file by its string key and posts ResultMessage 5 with the file, or 6 with the
 * CacheException. Any other mode runs a list of tasks on the store's executor and waits for all of
 * them. It then posts a CallbackNotifier on success, or ResultMessage 7 on interruption or 8 on a
 * task failure. The callback is cast to FileCallback for mode 0 and to ListCallback otherwise.
 */
package app.async;

import android.os.Handler;

import storage.ImageMessageStore;
import messaging.ResultMessage;
import app.location.parcel.FileCallback;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class BackgroundTask implements Runnable {

    /**
     * A String key for mode 0 and a List of tasks for any other mode.
     */
    public final Object payload;
    public final ResultCallback callback;
    public final ImageMessageStore holder;
    public final int mode;

    /**
     * mode 0: loads a single file by key, any other mode: runs a list of tasks on the executor
     */
    public BackgroundTask(ImageMessageStore store, Serializable data, ResultCallback callback, int mode) {
        this.mode = mode;
        this.holder = store;
        this.payload = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                String url = (String) payload;
                ResultCallback resultCallback = callback;
                ImageMessageStore store = holder;
                // Results go to the thread that owns this handler, not to the thread that runs
                // this task.
                Handler mainHandler = (Handler) store.handler;
                try {
                    // Only CacheException is caught, so any other exception from loadFile leaves
                    // run and nothing is posted.
                    File result = store.loadFile(url);
                    mainHandler.post(new ResultMessage(5, (FileCallback) resultCallback, result));
                } catch (CacheException error) {
                    mainHandler.post(new ResultMessage(6, (FileCallback) resultCallback, error));
                }
                return;
            }
            default: {
                List actions = (List) payload;
                ResultCallback resultCallback = callback;
                ImageMessageStore store = holder;
                Handler mainHandler = (Handler) store.handler;
                try {
                    // invokeAll blocks until every task has finished; each get then rethrows the
                    // first failure it meets as ExecutionException. Example: if the second of
                    // three tasks failed, the loop stops there and message 8 is posted.
                    List tasks = ((ExecutorService) store.executor).invokeAll(actions);
                    final Iterator taskIterator = tasks.iterator();
                    while (taskIterator.hasNext()) {
                        Future future = (Future) taskIterator.next();
                        future.get();
                    }
                    // Mode 1 of the notifier calls onSuccess with null on the handler's thread.
                    Runnable notificationTask = new CallbackNotifier((ListCallback) resultCallback, 1);
                    mainHandler.post(notificationTask);
                } catch (InterruptedException interruptError) {
                    ResultMessage aliasMessage = new ResultMessage(7, (ListCallback) resultCallback, interruptError);
                    mainHandler.post(aliasMessage);
                } catch (ExecutionException executionError) {
                    Throwable unused = executionError.getCause();
                    ResultMessage errorMessage = new ResultMessage(8, (ListCallback) resultCallback, executionError);
                    mainHandler.post(errorMessage);
                }
                return;
            }
        }
    }
}
