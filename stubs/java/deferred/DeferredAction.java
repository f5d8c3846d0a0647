// Stand-in for a renamed Play services dynamic internal: a lifecycle action deferred until the delegate exists.
package deferred;
public interface DeferredAction {
    void apply();
}
