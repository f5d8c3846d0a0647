/*
 * Holds an int progression from start by a non-zero step. endInclusive is set to the last element
 * actually reached from start, not the given end. Iteration is handed to IntProgressionIterator.
 */
package range;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class IntProgression implements Iterable<Integer>, KMappedMarker {
    public final int start;
    public final int endInclusive;
    public final int step;

    public IntProgression(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.start = start;
        // For start 1, end 10 and step 4 the last element is 9.
        this.endInclusive = ProgressionUtilKt.getProgressionLastElement(start, end, step);
        this.step = step;
    }

    @Override
    public final Iterator iterator() {
        return new IntProgressionIterator(this.start, this.endInclusive, this.step);
    }
}
