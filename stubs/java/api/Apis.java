// Stand-in for Play services' Api.ApiOptions (NO_OPTIONS).
package api;

public final class Apis {
    public static final Apis noOptions = new Apis();
}
