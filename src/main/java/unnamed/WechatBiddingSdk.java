/*
 * Sends a server-to-server bidding request for an ad position and hands the result back as a
 * GDTS2SBiddingBean.Resp, whichever of two wire formats is used. requestBidding is the entry
 * point. While SharedPoolConfig is enabled, it builds a BiddingRequestBody, serialises it with
 * fastjson, posts it through a Volley JsonObjectRequest, and rebuilds a Resp from the JSON reply.
 * Otherwise it builds a protobuf Req and posts it with ProtobufRequest. Both paths gather the same
 * app, screen, network, device-id and SDK details, using the static helpers for install state and
 * the reflective open-SDK version; the single shared instance comes from getInstance.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BiddingRequestBody.AppInfo;
import unnamed.BiddingRequestBody.DeviceInfo;
import unnamed.BiddingRequestBody.ImpInfo;
import unnamed.BiddingRequestBody.ImpInfo.VideoInfo;
import unnamed.BiddingRequestBody.UserInfo2;

/**
 * The context inherited from BaseNetworkPresenter is what the proto path passes to
 * ProtobufRequest.
 */
public final class WechatBiddingSdk extends BaseNetworkPresenter {

    /**
     * Package checked by isWechatInstalled; its result goes into the proto Ext or the JSON user
     * object.
     */
    private static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";

    /**
     * Class and static field read by getOpenSdkVersion through reflection, so this code needs no
     * compile-time link to that SDK, and a missing class yields an empty version.
     */
    private static final String BUILD_CLASS_NAME = "com.tencent.mm.opensdk.constants.Build";
    private static final String SDK_VERSION_NAME_FIELD = "SDK_VERSION_NAME";

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialised, which happens
     * on the first getInstance call. The constructor's SceneAdSdk.getApplication() is therefore
     * read at that moment, not when the outer class loads.
     */
    public static class SingletonHolder {
        private static final WechatBiddingSdk INSTANCE = new WechatBiddingSdk();

        private SingletonHolder() {}

        public static WechatBiddingSdk getSingleton() {
            return INSTANCE;
        }
    }

    public static WechatBiddingSdk getInstance() {
        return SingletonHolder.getSingleton();
    }


    /**
     * Returns the field's value. It returns an empty string when the class or field is missing,
     * when the value is null, or when it is not a String, since the cast also sits inside the try.
     */
    public static String getOpenSdkVersion() {
        try {
            // 获取 Build 类对象
            Class<?> buildClass = Class.forName(BUILD_CLASS_NAME);

            // 获取静态字段 SDK_VERSION_NAME
            Field sdkVersionField = buildClass.getDeclaredField(SDK_VERSION_NAME_FIELD);

            // 设置可访问
            sdkVersionField.setAccessible(true);

            // 获取字段值（静态字段，无需实例对象）
            Object value = sdkVersionField.get(buildClass);
            if (value != null) {
                return (String) value;
            }
        } catch (Throwable e) {

        }
        return "";
    }




    /**
     * 判断指定包名的应用是否已安装
     * @param packageName 应用包名（例如："com.tencent.mm"）
     * @return true：已安装；false：未安装或查询失败
     */
    public static boolean isAppInstalled(String packageName) {
        // Null or empty names return false without touching the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an absent package. The catch turns
            // that, and any other failure, into false.
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return packageInfo != null;
        } catch (Throwable e) {

        }
        return false;
    }

    public static boolean isWechatInstalled() {
        return isAppInstalled(WECHAT_PACKAGE_NAME);
    }


    /**
     * Private, so the holder's INSTANCE is the only instance created here;
     * SceneAdSdk.getApplication() must be usable by the first getInstance call.
     */
    private WechatBiddingSdk() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    public String getApiPath() {
        // Returns null; neither request method reads it, because each sets its own URL.
        return null;
    }


    private void requestBiddingByProto(String appId, String posId, String buyerId, ResponseCallback2<GDTS2SBiddingBean.Resp> callback) {
        // Ethernet maps to 1, Wi-Fi to 2, 2G to 4, 3G to 5 and 4G to 6. Any other type, such as
        // NETWORK_NO, leaves it 0.
        int connectionType = 0;

        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connectionType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connectionType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connectionType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connectionType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connectionType = 6;
        }

        // Every string passes through SafeStrings.nonNull before reaching the protobuf builders,
        // because protobuf setters throw on null.
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(SafeStrings.nonNull(buyerId))
                .setWxInstalled(isWechatInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
                .build();

        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(SafeStrings.nonNull(appId))
                .setBundle(SafeStrings.nonNull(AppUtils.getAppPackageName()))
                .setName(SafeStrings.nonNull(AppUtils.getAppName()))
                .build();

        // One impression is sent, with CNY as the floor currency, the position id as tag, and the
        // app screen size as video size.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur("CNY")
                .setTagid(SafeStrings.nonNull(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build())
                .build();

        // Device height comes from getScreenHeight and width from getAppScreenWidth, the same
        // sources the JSON path uses for its device size.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(SafeStrings.nonNull(unnamed.DeviceInfo.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(connectionType)
                .setIfa(SafeStrings.nonNull(unnamed.DeviceInfo.getImei(SceneAdSdk.getApplication())))
                .setMake(SafeStrings.nonNull(Build.MANUFACTURER))
                .setModel(SafeStrings.nonNull(Build.MODEL))
                .setOsv(SafeStrings.nonNull(Build.VERSION.RELEASE))
                .setOs("Android")
                .setDevicetype("1")
                .setLanguage("zh")
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry("CN")
                        .build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(SafeStrings.nonNull(SceneAdSdk.getTrackBuilder().getOaid()))
                        .setAndroidId(SafeStrings.nonNull(unnamed.DeviceInfo.getAndroidId(SceneAdSdk.getApplication())))
                        .build())
                .build();

        // The response is parsed against Resp's default instance. The URL joins IdUtils' base URL
        // with the service name and path.
        ProtobufRequest<GDTS2SBiddingBean.Resp> request = ProtobufRequest.newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setRequestMessage(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setDevice(device)
                        .build())
                .setUrl(IdUtils.buildUrl(IdUtils.getBaseUrl(), "commerce_xmustang_service", "/api/pb/gdt"))
                .setMethod(Request.Method.POST)
                .setSuccessListener(resp -> {
                    // The reply is formatted as JSON text only when logging is enabled, so that
                    // work is skipped otherwise.
                    if (Logger2.isEnabled()) {
                        Logger2.info("ygsdk_NET_REQUEST", "【/api/pb/gdt】proto : " + JsonFormat.printToString(resp));
                    }
                    callback.onSuccess(resp);
                })
                .setErrorListener(error -> {
                    // Only the error's message is passed on, and Throwable.getMessage can be null.
                    callback.onFail(error.getMessage());
                })
                .build();
        request.request();
    }


    /**
     * Builds the same request content as requestBiddingByProto, but also sends ip and two
     * generated ids. It maps the JSON reply into the same Resp type, so callers get one result
     * type from both paths.
     */
    private void requestBiddingByJson(String appId, String posId, String buyerId, String ip, ResponseCallback2<GDTS2SBiddingBean.Resp> callback) {

        BiddingRequestBody postData = new BiddingRequestBody();

        // The top-level body and the impression each get their own IdGenerator.generate() value.
        postData.a = IdGenerator.generate();

        ImpInfo imp = new ImpInfo();
        imp.a = IdGenerator.generate();
        imp.b = "CNY";
        VideoInfo videoInfo = new VideoInfo();
        // These video sizes are not the ones the reply parser falls back to; it uses device fields
        // e and d instead.
        videoInfo.b = ScreenUtils.getAppScreenHeight();
        videoInfo.a = ScreenUtils.getAppScreenWidth();
        imp.c = videoInfo;
        imp.d = posId;

        List<ImpInfo> impList = new ArrayList<>();
        impList.add(imp);
        postData.b = impList;

        AppInfo appInfo = new AppInfo();
        appInfo.a = appId;
        appInfo.b = AppUtils.getAppPackageName();
        appInfo.c = AppUtils.getAppName();

        postData.c = appInfo;

        DeviceInfo device = new DeviceInfo();
        device.a = unnamed.DeviceInfo.getUserAgent();
        device.e = ScreenUtils.getScreenHeight();
        device.d = ScreenUtils.getAppScreenWidth();

        // Same network-to-number mapping as the proto path, with an explicit 0 fallback: Wi-Fi
        // gives 2, 4G gives 6, and anything unlisted gives 0.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.f = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.f = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.f = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.f = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.f = 6;
        } else {
            device.f = 0;
        }
        // The IMEI is read once and stored raw in g and through Encoder.encode in o. Unlike the
        // proto path, no SafeStrings.nonNull is applied, so a null stays null and fastjson's
        // default output omits that key.
        String imei = unnamed.DeviceInfo.getImei(SceneAdSdk.getApplication());
        device.g = imei;
        device.o = Encoder.encode(imei);
        device.b = ip;
        DeviceInfo.GeoInfo geo = new DeviceInfo.GeoInfo();
        geo.a = "CN";
        device.h = geo;
        device.i = Build.MANUFACTURER;
        device.j = Build.MODEL;
        device.k = "Android";
        device.l = Build.VERSION.RELEASE;
        device.m = "1";
        device.n = "zh";
        DeviceInfo.DeviceExtInfo ext = new DeviceInfo.DeviceExtInfo();
        ext.a = SceneAdSdk.getTrackBuilder().getOaid();
        ext.b = unnamed.DeviceInfo.getAndroidId(SceneAdSdk.getApplication());
        device.p = ext;
        postData.d = device;

        // Carries the buyer id, install flag, open-SDK version and GDT SDK info that the proto
        // path puts in Ext.
        UserInfo2 user = new UserInfo2();
        user.a = buyerId;
        user.b = isWechatInstalled();
        user.c = getOpenSdkVersion();
        user.f = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        postData.f = user;

        try {
            // Serialises with fastjson, then reparses, because JsonObjectRequest takes an org.json
            // JSONObject. A failure here reaches the outer catch and onFail.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(postData));
            Logger2.verbose("ygsdk_NET_REQUEST", "============================");
            Logger2.info("ygsdk_NET_REQUEST", "发起请求：" + "https://mi.gdt.qq.com/server_bidding");
            Logger2.info("ygsdk_NET_REQUEST", "请求参数：" + jsonObject.toString());
            Logger2.verbose("ygsdk_NET_REQUEST", "============================");
            JsonObjectRequest jr = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://mi.gdt.qq.com/server_bidding",
                    jsonObject,
                    response -> {
                        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
                        Logger2.info("ygsdk_NET_REQUEST", "拿到结果：" + "https://mi.gdt.qq.com/server_bidding");
                        Logger2.info("ygsdk_NET_REQUEST", "拿到结果：" + response.toString());
                        Logger2.verbose("ygsdk_NET_REQUEST", "============================");

                        try {
                            // Missing top-level keys default to empty strings. A reply of {}
                            // therefore yields an empty Resp with no seat bids and still reaches
                            // onSuccess.
                            GDTS2SBiddingBean.Resp.Builder v3Resp = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(response.optString("id", ""))
                                    .setBidid(response.optString("bidid", ""))
                                    .setCur(response.optString("cur", ""))
                                    .setToken(response.optString("token", ""))
                                    .setNbr(response.optString("nbr", ""));

                            JSONArray seatbidArray = response.optJSONArray("seatbid");
                            // An absent or empty seatbid array leaves the Resp without seat bids;
                            // null entries inside either array are skipped.
                            if (seatbidArray != null && seatbidArray.length()>0) {
                                // 遍历 seatbid 数组
                                for (int i = 0; i < seatbidArray.length(); i++) {
                                    JSONObject seatbidObj = seatbidArray.optJSONObject(i);
                                    if (seatbidObj != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder v3SeatBid = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatbidObj.optString("seat", ""));

                                        JSONArray bidArray = seatbidObj.optJSONArray("bid");
                                        if (bidArray != null && bidArray.length()>0) {
                                            // 遍历 bid 数组
                                            for (int j = 0; j < bidArray.length(); j++) {
                                                JSONObject bidObj = bidArray.optJSONObject(j);
                                                if (bidObj != null) {
                                                    // Price is read as a string and parsed, so "1.5" and
                                                    // 1.5 both give 1.5 and a missing price gives 0.
                                                    // Text that is not a number throws, and the catch
                                                    // reports it through onFail.
                                                    GDTS2SBiddingBean.Bid.Builder v3Bid = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidObj.optString("price", "0")))
                                                            .setLurl(bidObj.optString("lurl", ""))
                                                            .setNurl(bidObj.optString("nurl", ""))
                                                            .setId(bidObj.optString("id", ""))
                                                            .setImpid(bidObj.optString("impid", ""))
                                                            .setCid(bidObj.optString("cid", ""))
                                                            .setCrid(bidObj.optString("crid", ""))
                                                            .setBundle(bidObj.optString("bundle", ""))
                                                            .setH(bidObj.optInt("h", postData.d.e))
                                                            .setW(bidObj.optInt("w", postData.d.d));

                                                    // Bid size falls back to the request's device height
                                                    // and width when h or w is absent. For example, a
                                                    // 2340 by 1080 screen fills h=2340 and w=1080.
                                                    GDTS2SBiddingBean.Bid v3BidInstance = v3Bid.build();
                                                    v3SeatBid.addBid(v3BidInstance);
                                                }
                                            }
                                        }

                                        // 构建 SeatBid 并添加到 Resp
                                        GDTS2SBiddingBean.SeatBid v3SeatBidInstance = v3SeatBid.build();
                                        v3Resp.addSeatbid(v3SeatBidInstance);
                                    }
                                }
                            }
                            // The Resp is built only after every seat bid is added, so the caller
                            // gets either one complete response or one failure from this reply.
                            callback.onSuccess(v3Resp.build());
                        } catch (Exception e) {
                            callback.onFail(e.getMessage());
                        }
                    },
                    error -> {
                        // Fallback message, used only when Volley hands over a null error.
                        String errorMessage = "未知异常";
                        if (error != null) {
                            errorMessage = error.getMessage();
                        }
                        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
                        Logger2.info("ygsdk_NET_REQUEST", "拿到结果：" + "https://mi.gdt.qq.com/server_bidding");
                        Logger2.info("ygsdk_NET_REQUEST", "拿到结果：" + errorMessage);
                        Logger2.verbose("ygsdk_NET_REQUEST", "============================");
                        callback.onFail(errorMessage);
                    }
            );
            // Queued on the application's shared request queue. Any failure before this point,
            // such as converting the fastjson output, goes to the outer catch.
            RequestQueueProvider.getRequestQueue(SceneAdSdk.getApplication()).add(jr);
        } catch (Exception e) {
            // Errors while building or queueing the request are reported through onFail instead of
            // being thrown to the caller.
            callback.onFail(e.getMessage());
        }
    }

    public void requestBidding(String appId, String posId, String buyerId, String ip, ResponseCallback2<GDTS2SBiddingBean.Resp> callback) {
        // The JSON path is used while SharedPoolConfig is enabled; the proto path takes no ip.
        boolean enableJsonMode = SharedPoolConfig.getInstance().isEnabled();
        if (enableJsonMode) {
            requestBiddingByJson(appId, posId, buyerId, ip, callback);
        } else {
            requestBiddingByProto(appId, posId, buyerId, callback);
        }
    }

}
