// Stand-in for a renamed deltaDNA SDK internal: the image message store's fetch failure.
package app.async;
public class CacheException extends Exception {}
