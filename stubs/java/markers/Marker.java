// Stand-in for Kotlin's KMappedMarker (a marker interface on read-only collection types).
package markers;

public interface Marker {}
