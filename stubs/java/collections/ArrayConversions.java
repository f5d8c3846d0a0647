// Stand-in for a renamed Kotlin stdlib internal: ArraysKt.toCollection.
package collections;
import java.util.Collection;
public final class ArrayConversions {
    @SuppressWarnings("unchecked")
    public static void toCollection(Object[] items, Collection target) { java.util.Collections.addAll(target, items); }
}
