// Stand-in for a Play services DeferredLifecycleHelper step (queued until the delegate exists).
package dynamic;

public interface LifecycleStep {
    int getState();

    void run();
}
