package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds its URLs from the API host plus this service name.
 */
public class GlobalConfigApi extends BaseNetController {
    private static final String TAG = "AdNetController";

    public GlobalConfigApi(Context investInfo) {
        super(investInfo);
    }

    @Override
    public String getServiceName() {
        return "commerce_adp_assist_service";
    }

    @Override
    public String buildUrl(String echoUrl) {
        String base = IdUtils.getBaseUrl();
        // Example: base host, "commerce_adp_assist_service" and
        // "/api/ad/config/v2/combineGlobalConfig" are joined into one request URL.
        return IdUtils.buildUrl(base, getServiceName(), echoUrl);
    }


    /**
     * 请求合并后的全局配置
     *
     * @param console
     * @param investInfo
     */
    public void fetchCombinedConfig(Response2.ResponseListener<JSONObject> console, Response2.ErrorListener investInfo) {
        String taxpayerIdentifier = "/api/ad/config/v2/combineGlobalConfig";
        String url = buildUrl(taxpayerIdentifier);
        // If a put throws, the JSONException is swallowed and the fields added so far are still
        // posted.
        JSONObject dataObject = null;
        try {
            dataObject = new JSONObject();
            // 广告相关数据
            dataObject.put("supportGroupPackages", SceneAdSdk.getConfig().isSupportGroupPackages());
            dataObject.put("operationCount", OperationCounter.getInstance().getCount());
            AdWorker.WorkerFacade facade = null;
            if (facade.isEnabled()) {
                facade.setConfig(dataObject);
            }
        } catch (JSONException ignored) {
        }
        // The retry policy is 10000 ms timeout, one retry and a backoff multiplier of 1.0, so the
        // retry waits just as long.
        NetRequest usersService = NetRequest.builder(SceneAdSdk.getApplication())
                .setUrl(url).setRequestObject(dataObject)
                .setSuccessListener(console).setErrorListener(investInfo).setMethod(Request.Method.POST)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        usersService.request();
    }

    /**
     * Same request as the combined config but sent as protobuf, with the response mapped to
     * AdConfig.
     */
    public void fetchGlobalConfig(Response2.ResponseListener<AdConfig> console, Response2.ErrorListener investInfo) {
        String globalConfig = "/api/pb/globalConfig";
        String uri = buildUrl(globalConfig);

        // The count is narrowed to int to fit the protobuf request field.
        int operationCount = (int) OperationCounter.getInstance().getCount();
        GlobalConfigBeanPb.Req.Builder defaultProperties = GlobalConfigBeanPb.Req.newBuilder().setOperationCount(operationCount)
                .setSupportGroupPackages(SceneAdSdk.getConfig().isSupportGroupPackages());
        AdWorker.WorkerFacade facade = null;
        if (facade.isEnabled()) {
            defaultProperties.putAllCustomTagMap(facade.getConfigMap());
        }

        ProtobufRequest<GlobalConfigBeanPb.Resp> usersService = ProtobufRequest.newBuilder(SceneAdSdk.getApplication(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setRequestMessage(defaultProperties.build())
                .setUrl(uri)
                .setMethod(Request.Method.POST)
                .setSuccessListener(resp -> {
                    // With no listener the response is dropped and never mapped.
                    if (console != null) {
                        AdConfig adConfig = GlobalConfigMapper.toAdConfig(resp);
                        console.onResponse(adConfig);
                    }
                })
                .setErrorListener(investInfo)
                .setRetryPolicy(new RetryPolicy(10000, 1, 1.0F))
                .build();
        usersService.request();
    }

}
