// Stand-in for a renamed library helper (package "math") that com.gardedex.util.Utils calls.
package math;

public final class Interpolation {
    private Interpolation() {}

    /** The span from low to high scaled by ratio, added to base: ratio 0 gives base, 1 gives base + (high - low). */
    public static float lerp(float high, float low, float ratio, float base) {
        return (high - low) * ratio + base;
    }
}
