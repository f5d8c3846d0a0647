// Stand-in for a renamed Play services measurement internal: a deferred call (owner and argument).
package app.jobs;
public class DeferredCall {
    public Object owner;
    public Object argument;
}
