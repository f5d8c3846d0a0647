// Stand-in for the deltaDNA image-message store (renamed package storage); nothing reachable loads through it.
package storage;

import app.async.CacheException;
import java.io.File;

public class ImageMessageStore {
    public Object appContext;
    public Object database;
    public Object executor;
    public Object handler;
    /**
     * Throws an unchecked exception, not CacheException, so callers that catch only CacheException
     * let it escape.
     */
    public File loadFile(String url) throws CacheException { throw new UnsupportedOperationException("image download: " + url); }
}
