/*
 * Walks a char progression from first to last by step, boxing each value as a Character. It is
 * empty when first lies past last in the step's direction. The walk stops when a value equals
 * finalElement, so last must be reachable from first by whole steps, which the progression's
 * computed end provides.
 */
package range;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class CharProgressionIterator implements Iterator, KMappedMarker {
    public final int step;
    public final int finalElement;
    public boolean nextExists;
    public int nextValue;

    public CharProgressionIterator(char first, char last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasNext = false;
        if (step > 0 ? Intrinsics.compare(first, last) <= 0 : Intrinsics.compare(first, last) >= 0) {
            hasNext = true;
        }
        this.nextExists = hasNext;
        // An empty walk starts at last with nextExists false, so next() throws at once.
        this.nextValue = !hasNext ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExists;
    }

    @Override
    public final Object next() {
        int value = this.nextValue;
        // Reaching finalElement clears nextExists instead of stepping, so the last value is
        // returned once and the next call throws.
        if (value == this.finalElement) {
            if (!this.nextExists) {
                throw new NoSuchElementException();
            }
            this.nextExists = false;
        } else {
            this.nextValue = this.step + value;
        }
        return Character.valueOf((char) value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
