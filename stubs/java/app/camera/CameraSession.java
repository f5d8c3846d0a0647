// Stand-in for a renamed zxing-android-embedded internal: CameraInstance.
package app.camera;
public class CameraSession {
    public CameraController cameraController;
}
