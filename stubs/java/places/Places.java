// Stand-in for Play services' Places (its API entries).
package places;

import api.Api;

public final class Places {
    public static final Api geoDataApi = new Api(GeoDataClient.class);
    public static final Api placeDetectionApi = new Api(PlaceDetectionClient.class);
}
