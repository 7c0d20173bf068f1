/*
 * Builds a server-to-server bid price request for one ad placement, fills in app and device
 * details, and posts it as JSON to a bid-price endpoint. The parsed reply, or an error message,
 * goes to a callback. One shared instance, created lazily by a nested holder class, is reached
 * through getInstance. requestSigPrice assembles the impression, app and device sections in order,
 * taking the app name from getAppDisplayName, then serializes and sends the request.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adsource.sigmobsource.bidding.entry.S2SRequest;
import com.talratra.guang.adsource.sigmobsource.bidding.entry.S2SResultResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告相关网络请求 HTTP API
 */
public final class AdNetworkClient extends BaseNetworkPresenter {

    /**
     * Lazy-initialization holder: INSTANCE is created when this class is first initialized, on the
     * first getInstance call, and JVM class initialization makes that happen once even across
     * threads.
     */
    public static class InstanceHolder {
        private static final AdNetworkClient INSTANCE = new AdNetworkClient();

        private InstanceHolder() {
        }

        public static AdNetworkClient getInstance() {
            return INSTANCE;
        }
    }

    public static AdNetworkClient getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public String getApiPath() {
        return null;
    }

    //  获取SigMob的竞价价格
    public final void requestSigPrice(String appId, String sigPlacementId, String priceToken, ResponseCallback2<S2SResultResponse> responseCallback2) {
        S2SRequest s2SRequest = new S2SRequest();
        S2SRequest.Imp imp = new S2SRequest.Imp();
        imp.placementid = sigPlacementId;
        imp.displaymanager = "示例科技";
        imp.displaymanagerver = "4.16.3";
        imp.bidfloorcur = "CNY";
        // The request carries a list with exactly one impression, for the given placement.
        List<S2SRequest.Imp> implist = new ArrayList<>();
        implist.add(imp);

        s2SRequest.imp = implist;

        S2SRequest.App app = new S2SRequest.App();
        app.id = appId;
        app.ver = AppUtils.getAppVersionName();
        app.bundle = AppUtils.getAppPackageName();
        app.orientation = 1;
        app.name = getAppDisplayName(context);

        s2SRequest.app = app;

        S2SRequest.Device device = new S2SRequest.Device();
        device.ua = DeviceInfo.getUserAgent();
        device.devicetype = 1;
        device.brand = Build.BRAND;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = "Android";
        device.osv = Build.VERSION.RELEASE;
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        device.language = "zh";
        String operatorType = PhoneUtils.getSimOperatorByMnc();
        // Maps the SIM operator name to an MCC-MNC string; a name matching none of the three cases
        // leaves mccmnc unset.
        switch (operatorType) {
            case "中国移动":
                device.mccmnc = "460-00";
                break;
            case "中国联通":
                device.mccmnc = "460-01";
                break;
            case "中国电信":
                device.mccmnc = "460-03";
                break;
        }
        // Ethernet, Wi-Fi, 2G, 3G and 4G each get their own code; any other type, including no
        // connection, falls through to 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectiontype = 101;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectiontype = 100;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectiontype = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectiontype = 3;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectiontype = 4;
        } else {
            device.connectiontype = 0;
        }
        // Each device identifier is sent both as read and as its MD5 digest from Encoder.md5.
        String imei = DeviceInfo.getImei(SceneAdSdk.getApplication());
        device.imei = imei;
        device.imeimd5 = Encoder.md5(imei);
        String oaid = SceneAdSdk.getTrackBuilder().getOaid();
        device.oaid = oaid;
        device.oaidmd5 = Encoder.md5(oaid);

        String dpid = DeviceInfo.getDpid(SceneAdSdk.getApplication());
        device.dpid = dpid;
        device.dpidmd5 = Encoder.md5(dpid);

        device.screenheight = ScreenUtils.getScreenHeight();
        device.scrennwidth = ScreenUtils.getScreenWidth();

        s2SRequest.device = device;

        s2SRequest.sdkToken = priceToken;

        // Full URL assembled from the base host, a service name and the bid-price path.
        String url = IdUtils.buildUrl(IdUtils.getBaseHost(), "commerce_xmustang_service", "/api/adx/bid/sigPrice");
        // If building the JSONObject throws, the exception is dropped, no request is sent and
        // neither callback method runs.
        try {
            // Serialized with fastjson, then re-parsed into an org.json JSONObject for the request
            // builder; on success the reply is parsed back into S2SResultResponse, while on error
            // only the exception message reaches the callback.
            JSONObject object = new JSONObject(JSON.toJSONString(s2SRequest));
            NetRequest.builder(context)
                    .setUrl(url).setRequestObject(object)
                    .setMethod(1)
                    .setSuccessListener(response -> responseCallback2.onSuccess(JSON.parseObject(response.toString(), S2SResultResponse.class)))
                    .setErrorListener(e1 -> responseCallback2.onFail(e1.getMessage()))
                    .build().request();
        } catch (JSONException e) {
        }
    }

    /**
     * Tries three sources in turn, moving on only while the name is still empty: AppUtils, then
     * the application label from the package manager, then PackageUtils; the result can still be
     * empty if all three give nothing.
     */
    private String getAppDisplayName(Context context) {
        String name = AppUtils.getAppName();
        if (TextUtils.isEmpty(name)) {
            name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }
        if (TextUtils.isEmpty(name)) {
            name = PackageUtils.getAppName(context, context.getPackageName());
        }
        return name;
    }

    /**
     * Private so the holder's INSTANCE is the only instance; the SDK application is passed to the
     * base class.
     */
    private AdNetworkClient() {
        super(SceneAdSdk.getApplication());
    }
}
