// Stand-in for Play services' GeoDataClient (the Places service lives in the Play services app).
package places;

import android.app.Activity;
import api.Api;
import api.ApiClientBase;
import apiimpl.ExceptionMapper;

public class GeoDataClient extends ApiClientBase {
    public GeoDataClient(Activity activity, Api api, PlaceOptions options, ExceptionMapper mapper) {
        super(activity, api, options, mapper);
    }
}
