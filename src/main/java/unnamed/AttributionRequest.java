/*
 * Sends device and environment signals to an attribution service, and reports user and common
 * behavior events to callback endpoints. Every URL joins the base URL, the service segment from
 * getApiPath and an endpoint path. Each call then assembles a JSON body and posts it as a
 * NetRequest. Exceptions while building the body or request are printed and swallowed, so in that
 * case the caller gets no callback at all.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttributionRequest extends BaseNetworkPresenter
{

    public AttributionRequest(Context context)
    {
        super(context);
    }

    @Override
    public String buildUrl(String path)
    {
        // For the attribution call the parts are the base URL, commerce_attribution_service and
        // /api/sdk/predictAttributionNew, in that order.
        return IdUtils.joinUrl(IdUtils.getBaseUrl(), getApiPath(), path);
    }

    /**
     * Network success and failure reach handler and errorListener. An exception while filling the
     * body is only printed, so neither listener fires.
     */
    public void requestAttribution(Response2.ResponseListener<JSONObject> handler, Response2.ErrorListener errorListener)
    {

        String fullUrl = buildUrl("/api/sdk/predictAttributionNew");
        try
        {
            JSONObject body = new JSONObject();
            String uaMobile = DeviceInfo.getWebUa();
            String uaApp = DeviceInfo.getHttpUa();
            // Each user-agent string is URL-encoded and added only when non-empty, so an
            // unavailable value leaves its key out rather than sending an empty string.
            if (!TextUtils.isEmpty(uaMobile))
            {
                body.put("uaWeb", URLEncoder.encode(uaMobile));
            }
            if (!TextUtils.isEmpty(uaApp))
            {
                body.put("uaHttp", URLEncoder.encode(uaApp));
            }

            body.put("installTime", DeviceInfo.getInstallTime(context));

            body.put("isDevelopmentSettings", DeviceInfo.isDevelopmentSettingsEnabled(context));
            body.put("isUsbDebug", DeviceInfo.isUsbDebugEnabled(context));
            body.put("isVpn", VpnDetector.isVpnActive());

            // SIM readiness and the matched package are collected only when their restriction
            // check returns false; otherwise those keys are absent from the body.
            if (!EnvChecks.Checks.isSimInfoRestricted())
            {
                body.put("isSimCardReady", DeviceInfo.isSimCardReady());
            }
            if (!EnvChecks.Checks.isPackageListRestricted())
            {
                // 上报命中的包名
                String hitPackage = PackageCheckManager.getInstance().getHitPackage();
                // At most one matched package is reported, wrapped in a one-element array under
                // packageNameList.
                if (!TextUtils.isEmpty(hitPackage))
                {
                    JSONArray arr = new JSONArray();
                    arr.put(hitPackage);
                    body.put("packageNameList", arr);
                }
            }

            Logger2.debug("ygsdk_USER", "predictAttribution传参 " + body.toString());
            // Method 1 is POST in Volley's Request.Method numbering. It is also the builder's
            // default.
            NetRequest attributionRequest = NetRequest
                    .builder(context)
                    .setUrl(fullUrl)
                    .setRequestObject(body)
                    .setSuccessListener(handler)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .build();
            attributionRequest.request();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts a single integer under userBehavior. The outcome is only logged and never returned to
     * the caller.
     */
    public void reportUserBehavior(int userBehavior)
    {
        String fullUrl = buildUrl("/api/callback/common");
        try
        {
            JSONObject body = new JSONObject();
            body.put("userBehavior", userBehavior);
            createDataHelper().setUrl(fullUrl)
                    .setRequestObject(body)
                    .setSuccessListener(response -> Logger2.debug("ygsdk_BEHAVIOR", "自定义归因回传调用成功"))
                    .setErrorListener(errorResponse -> Logger2.debug("ygsdk_BEHAVIOR", "自定义归因回传失败" + errorResponse.getMessage()))
                    .setMethod(1)
                    .build()
                    .request();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Posts a code/value pair. Both outcomes also go to AdLogger.logCallbackAnchor with the same
     * pair, passing true as the last argument on success and false on failure.
     */
    public void reportCommonBehavior(int code, String value)
    {
        String fullUrl = buildUrl("/api/callback/commonBehavior");
        try
        {
            JSONObject body = new JSONObject();
            body.put("code", code);
            body.put("value", value);

            createDataHelper().setUrl(fullUrl)
                    .setRequestObject(body)
                    .setSuccessListener(response -> {
                        Logger2.debug("ygsdk_BEHAVIOR", "code：" + code + "，value：" + value + "，通用行为回传调用成功");
                        AdLogger.logCallbackAnchor(code, value, false, true);
                    })
                    .setErrorListener(errorResponse -> {
                        Logger2.debug("ygsdk_BEHAVIOR", "通用行为回传失败" + errorResponse.getMessage());
                        AdLogger.logCallbackAnchor(code, value, false, false);
                    })
                    .setMethod(1)
                    .build()
                    .request();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Service segment that buildUrl places between the base URL and each endpoint path.
     */
    @Override
    public String getApiPath()
    {
        return "commerce_attribution_service";
    }
}
