// Stand-in for a renamed Kotlin stdlib internal: MapsKt.mapCapacity.
package collections;
public final class CacheDatabase {
    public static int mapCapacity(int size) { return size < 3 ? size + 1 : size < (1 << 30) ? size + size / 3 : Integer.MAX_VALUE; }
}
