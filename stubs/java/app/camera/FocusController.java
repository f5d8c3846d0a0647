// Stand-in for a renamed zxing-android-embedded internal: AutoFocusManager.
package app.camera;
public class FocusController {
    public boolean focusing;
    public void scheduleFocus() {}
}
