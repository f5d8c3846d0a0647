// Stand-in for the datatransport work sink that accepts bundle tasks (renamed package persistence).
package persistence;

import analytics.BundleTask;

public interface TaskSink {
    void submit(BundleTask task);
}
