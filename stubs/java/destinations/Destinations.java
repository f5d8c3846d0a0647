// Stand-in for a renamed datatransport internal: the default CCT destination.
package destinations;
public final class Destinations {
    public static final Destinations DEFAULT = new Destinations();
}
