// Stand-in for Play services' PlaceDetectionClient (the Places service lives in the Play services app).
package places;

import android.app.Activity;
import api.Api;
import api.ApiClientBase;
import com.google.android.gms.common.api.GoogleApi;

public class PlaceDetectionClient extends ApiClientBase {
    public PlaceDetectionClient(Activity activity, Api api, PlaceOptions options, GoogleApi.Settings settings) {
        super(activity, api, options, settings);
    }
}
