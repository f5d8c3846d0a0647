// Stand-in for a renamed datatransport runtime internal: a clock provider type.
package executors;
public class ExecutorProvider {}
