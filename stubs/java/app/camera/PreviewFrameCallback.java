// Stand-in for a renamed zxing-android-embedded internal: PreviewCallback (holds the callback for the next frame).
package app.camera;
public class PreviewFrameCallback implements android.hardware.Camera.PreviewCallback {
    public app.version.UiSettingsHolder callback;
    @Override public void onPreviewFrame(byte[] data, android.hardware.Camera camera) {}
}
