// Stand-in for Kotlin's ProgressionUtil.getProgressionLastElement (renamed package progressions).
package progressions;

public final class Checks {
    public static int lastElement(int start, int end, int step) {
        if (step > 0) return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        if (step < 0) return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
        throw new IllegalArgumentException("Step is zero.");
    }
    private static int mod(int a, int b) { int m = a % b; return m >= 0 ? m : m + b; }
}
