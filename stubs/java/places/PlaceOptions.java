// Stand-in for Play services' PlacesOptions.
package places;

public final class PlaceOptions {}
