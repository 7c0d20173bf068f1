/*
 * Network presenter for ad statistics built on the base presenter's request helper. uploadAdTimes
 * builds a URL from a service name and a path, then configures a request with the JSON body, both
 * listeners and method code 1, builds it and sends it.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class AdStatisticNetController extends BaseNetworkPresenter {

    private final String tag = "AdStatisticNetController";

    public AdStatisticNetController(Context context) {
        super(context);
    }

    public void uploadAdStatistics(int recordType, String accoutid, String taskid, String bundleId , String price, Response2.ResponseListener<JSONObject> successListener, Response2.ErrorListener errorListener ){
    }

    public void uploadAdTimes(@NonNull JSONObject json, Response2.ResponseListener<JSONObject> successListener, Response2.ErrorListener errorListener ){
        // The service name is given explicitly here rather than taken from getApiPath.
        String url = buildUrlWith("scenead_config_service", "/api/uploadAdTimes");
        // The chain has to end with build() and then request(), or nothing is sent. Both listeners
        // are passed through unchanged.
        createDataHelper()
                .setUrl(url)
                .setRequestObject(json)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build()
                .request();
    }

    @Override
    public String getApiPath() {
        // Supplies this presenter's service name to the base class.
        return "scenead_core_service";
    }
}
