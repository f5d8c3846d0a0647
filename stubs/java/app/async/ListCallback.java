// Stand-in for a renamed deltaDNA SDK internal: the callback of a batch of prefetch tasks.
package app.async;
public interface ListCallback extends ResultCallback {}
