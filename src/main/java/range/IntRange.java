/*
 * An int range built on IntProgression. Every range with start above end is empty, all empty
 * ranges are equal and hash to -1, and EMPTY is the range 1..0.
 */
package range;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int start, int end, int step) {
        super(start, end, step);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof IntRange) && ((isEmpty() && ((IntRange) obj).isEmpty()) || (this.start == ((IntRange) obj).start && this.endInclusive == ((IntRange) obj).endInclusive));
    }

    public final Comparable getEndInclusive() {
        return Integer.valueOf(this.endInclusive);
    }

    public final Comparable getStart() {
        return Integer.valueOf(this.start);
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 the hash is 2*31+5 = 67; step plays no part in equality or hash.
        return (this.start * 31) + this.endInclusive;
    }

    public final boolean isEmpty() {
        return this.start > this.endInclusive;
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.endInclusive;
    }
}
