// Stand-in for a renamed zxing-android-embedded internal: the auto-focus runnable.
package app.camera;
public class FocusTask {
    public FocusController controller;
}
