package range;

import java.util.Iterator;

import kotlin.internal.ProgressionUtilKt;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Base for char progressions. This constructor only builds step 1. endInclusive comes from
 * ProgressionUtilKt.getProgressionLastElement, so it need not equal the bound passed in.
 */
public abstract class CharProgression implements Iterable<Character>, KMappedMarker {
    public final char start;
    public final char endInclusive;
    public final int step;

    public CharProgression(char start, char endInclusive) {
        this.start = start;
        this.endInclusive = (char) ProgressionUtilKt.getProgressionLastElement(start, endInclusive, 1);
        this.step = 1;
    }

    @Override // java.lang.Iterable
    public final Iterator<Character> iterator() {
        return new CharProgressionIterator(this.start, this.endInclusive, this.step);
    }
}
