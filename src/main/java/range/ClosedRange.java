/*
 * Exposes the start and inclusive end of a range as Comparable values.
 */
package range;

public interface ClosedRange<T> {
    Comparable getEndInclusive();

    Comparable getStart();
}
