// Stand-in for a renamed deltaDNA SDK internal: ImageMessage (prepared once its image file is cached).
package app.async;
public class EngagementPreparer implements java.io.Serializable {
    public java.io.File cachedFile;
    public boolean isPrepared() { return cachedFile != null; }
}
