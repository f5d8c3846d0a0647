/*
 * Yields ints from first to last by step without boxing. It stops when the value equals last, so
 * last must be reachable from first by whole steps.
 */
package range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int finalElement;
    public boolean nextExists;
    public int nextValue;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        boolean hasNext = false;
        if (step > 0 ? first <= last : first >= last) {
            hasNext = true;
        }
        this.nextExists = hasNext;
        // An empty progression starts at last with nextExists false, so nextInt throws at once.
        // For 1, 9 and step 4 it returns 1, 5, 9, then throws.
        this.nextValue = !hasNext ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExists;
    }

    @Override
    public final int nextInt() {
        int value = this.nextValue;
        if (value == this.finalElement) {
            if (!this.nextExists) {
                throw new NoSuchElementException();
            }
            this.nextExists = false;
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }
}
