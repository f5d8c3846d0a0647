// Stand-in for Play services' GeoDataClient (the Places service lives in the Play services app).
package places;

import android.app.Activity;
import api.Api;
import api.ApiClientBase;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;

public class GeoDataClient extends ApiClientBase {
    public GeoDataClient(Activity activity, Api api, PlaceOptions options, ApiExceptionMapper mapper) {
        super(activity, api, options, mapper);
    }
}
