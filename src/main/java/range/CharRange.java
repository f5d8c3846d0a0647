/*
 * A closed range of chars with step 1, built on CharProgression. A range is empty when its start
 * is above its end. Every empty range equals every other empty one and hashes to -1; non-empty
 * ranges compare by start and end.
 */
package range;

import kotlin.jvm.internal.Intrinsics;

public final class CharRange extends CharProgression implements ClosedRange<Character> {
    static {
        new CharRange((char) 1, (char) 0);
    }

    public CharRange(char start, char endInclusive) {
        super(start, endInclusive);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CharRange)) {
            return false;
        }
        char c = this.start;
        char c2 = this.endInclusive;
        if (Intrinsics.compare(c, c2) > 0) {
            CharRange charRange = (CharRange) obj;
            if (Intrinsics.compare(charRange.start, charRange.endInclusive) > 0) {
                return true;
            }
        }
        CharRange charRange2 = (CharRange) obj;
        return c == charRange2.start && c2 == charRange2.endInclusive;
    }

    @Override
    public final Comparable getEndInclusive() {
        return Character.valueOf(this.endInclusive);
    }

    @Override
    public final Comparable getStart() {
        return Character.valueOf(this.start);
    }

    @Override
    public final int hashCode() {
        char c = this.start;
        char c2 = this.endInclusive;
        if (Intrinsics.compare(c, c2) > 0) {
            return -1;
        }
        // For 'a'..'c', which is 97..99, this gives 97*31+99 = 3106.
        return (c * 31) + c2;
    }

    @Override
    public final String toString() {
        return ((Object) this.start) + ".." + ((Object) this.endInclusive);
    }
}
