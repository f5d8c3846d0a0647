// Stand-in for Google Maps' IMapFragmentDelegate (the renderer side of a map fragment).
package remote;

public class IMapFragmentDelegate {}
