package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class CharProgressionIterator implements Iterator, KMappedMarker {
    /**
     * Walks from start towards finalElement by step. Iteration stops only when a value equals
     * finalElement exactly, so finalElement must be reachable from start in whole steps.
     */
    public final int step;
    public final int finalElement;
    public boolean nextExists;
    public int nextValue;

    public CharProgressionIterator(char c, char c2, int i) {
        this.step = i;
        this.finalElement = c2;
        boolean z = false;
        // A positive step needs start <= end and a negative step needs start >= end; otherwise the
        // progression is empty.
        if (i > 0 ? Intrinsics.compare(c, c2) <= 0 : Intrinsics.compare(c, c2) >= 0) {
            z = true;
        }
        this.nextExists = z;
        // When empty, nextValue is parked on finalElement so that next() reaches the throw branch
        // at once.
        this.nextValue = !z ? c2 : c;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExists;
    }

    @Override
    public final Object next() {
        int i = this.nextValue;
        // On the last element, the flag flips instead of stepping. For 'a'..'c' this yields a, b,
        // c, and the next call throws.
        if (i == this.finalElement) {
            if (!this.nextExists) {
                throw new NoSuchElementException();
            }
            this.nextExists = false;
        } else {
            this.nextValue = this.step + i;
        }
        return Character.valueOf((char) i);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
