package range;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * Primitive-int counterpart of CharProgressionIterator with the same stop rule: it ends on exact
 * equality with finalElement.
 */
public final class IntProgressionIterator extends IntIterator {
    public final int step;
    public final int finalElement;
    public boolean nextExists;
    public int nextValue;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.finalElement = i2;
        boolean z = false;
        // Empty when the direction of step points away from the end, for example 5..1 with step 1.
        if (i3 > 0 ? i <= i2 : i >= i2) {
            z = true;
        }
        this.nextExists = z;
        this.nextValue = !z ? i2 : i;
    }

    @Override
    public final boolean hasNext() {
        return this.nextExists;
    }

    @Override
    public final int nextInt() {
        int i = this.nextValue;
        // The last element clears nextExists. A further call finds nextValue still equal to
        // finalElement and throws.
        if (i == this.finalElement) {
            if (!this.nextExists) {
                throw new NoSuchElementException();
            }
            this.nextExists = false;
        } else {
            this.nextValue = this.step + i;
        }
        return i;
    }
}
