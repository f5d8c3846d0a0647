// Stand-in for a renamed Play services measurement internal: the measurement host interface (not an exception despite its name).
package app.jobs;
public interface CacheException {}
