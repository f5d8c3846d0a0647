// Stand-in for a renamed zxing-android-embedded internal: the preview frame decoder.
package app.scan;
public class FrameDecoder {
    public static void handle(FrameDecoder decoder) {}
}
