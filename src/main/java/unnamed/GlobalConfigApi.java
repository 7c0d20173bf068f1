/*
 * Requests the global ad configuration from the commerce_adp_assist_service service in two forms,
 * both sent as POSTs with the same retry settings. fetchCombinedConfig sends a JSON body and hands
 * the JSONObject reply to the caller. fetchGlobalConfig sends a protobuf request and maps the
 * protobuf reply into an AdConfig before calling back. Both bodies carry the operation count and
 * the group-package support flag from the SDK config, plus worker data when AdWorker.WorkerFacade
 * is enabled. Each URL joins IdUtils' base URL, the service name and a path.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfigApi extends BaseNetController {
    private static final String TAG = "AdNetController";

    public GlobalConfigApi(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "commerce_adp_assist_service";
    }

    @Override
    public String buildUrl(String path) {
        String base = IdUtils.getBaseUrl();
        return IdUtils.buildUrl(base, getServiceName(), path);
    }


    /**
     * 请求合并后的全局配置
     *
     * @param listener
     * @param errorListener
     */
    public void fetchCombinedConfig(Response2.ResponseListener<JSONObject> listener, Response2.ErrorListener errorListener) {
        String path = "/api/ad/config/v2/combineGlobalConfig";
        String url = buildUrl(path);
        JSONObject dataObject = null;
        // The body object exists before any put, so it is never null when sent. If a put throws
        // JSONException, the request still goes out with the fields added so far.
        try {
            dataObject = new JSONObject();
            // 广告相关数据
            dataObject.put("supportGroupPackages", SceneAdSdk.getConfig().isSupportGroupPackages());
            dataObject.put("operationCount", OperationCounter.getInstance().getCount());
            if (AdWorker.WorkerFacade.isEnabled()) {
                AdWorker.WorkerFacade.setConfig(dataObject);
            }
        } catch (JSONException ignored) {
        }
        NetRequest configRequest = NetRequest.builder(SceneAdSdk.getApplication())
                .setUrl(url).setRequestObject(dataObject)
                .setSuccessListener(listener).setErrorListener(errorListener).setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        configRequest.request();
    }

    public void fetchGlobalConfig(Response2.ResponseListener<AdConfig> listener, Response2.ErrorListener errorListener) {
        String globalConfig = "/api/pb/globalConfig";
        String uri = buildUrl(globalConfig);

        // The counter value is cast to int for the protobuf field, while the JSON path above puts
        // it without a cast.
        int operationCount = (int) OperationCounter.getInstance().getCount();
        GlobalConfigBeanPb.Req.Builder reqBuilder = GlobalConfigBeanPb.Req.newBuilder().setOperationCount(operationCount)
                .setSupportGroupPackages(SceneAdSdk.getConfig().isSupportGroupPackages());
        if (AdWorker.WorkerFacade.isEnabled()) {
            reqBuilder.putAllCustomTagMap(AdWorker.WorkerFacade.getConfigMap());
        }

        ProtobufRequest<GlobalConfigBeanPb.Resp> configRequest = ProtobufRequest.newBuilder(SceneAdSdk.getApplication(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setRequestMessage(reqBuilder.build())
                .setUrl(uri)
                .setMethod(Request.Method.POST)
                .setSuccessListener(resp -> {
                    // With a null listener the response is not mapped at all; errors go straight
                    // to errorListener in either case.
                    if (listener != null) {
                        AdConfig adConfig = GlobalConfigMapper.toAdConfig(resp);
                        listener.onResponse(adConfig);
                    }
                })
                .setErrorListener(errorListener)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        configRequest.request();
    }

}
