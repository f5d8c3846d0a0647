// Stand-in for a renamed deltaDNA SDK internal: the collect and upload status.
package app.config;
public class UploadSettings {
    public int collectStatus;
    public int uploadStatus;
}
