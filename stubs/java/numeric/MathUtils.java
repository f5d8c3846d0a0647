// Stand-in for ZXing's MathUtils (renamed package numeric).
package numeric;

public final class MathUtils {
    public static int round(float d) { return (int) (d + (d < 0.0f ? -0.5f : 0.5f)); }
}
