// Stand-in for a renamed zxing-android-embedded internal: CameraManager (camera, preview state, preview callback).
package app.camera;
public class CameraController {
    public android.hardware.Camera camera;
    public boolean previewing;
    public PreviewFrameCallback previewCallback = new PreviewFrameCallback();
}
