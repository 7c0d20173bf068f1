/*
 * Base for Baidu ad loaders that take part in a price auction: it converts the SDK's price string,
 * and after the auction it reports the result back to the loaded Baidu ad. A subclass supplies
 * that ad through getAdObject. onBidWin and onBidFail build a parameter map with buildWinParams or
 * buildFailParams and pass it to the ad's biddingSuccess or biddingFail. The private ecpm field is
 * shared state: parseEcpm writes it and getBidFailReason reads it, so a loss reported before
 * parseEcpm runs gets a not-set reason code. The class also builds request extras and copies
 * advertiser fields into AdInfoStore.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * Subclasses must implement getAdObject and may override getBaiduAdInfo; the base version of
 * getBaiduAdInfo returns null, which leaves the advertiser info empty.
 */
public abstract class BaiduBiddingLoader extends AdLoader {

    /** ecpm未设置 */
    private static final double ECPM_MIN_VALUE = Double.MIN_VALUE;

    /** ecpm为空 */
    private static final double ECPM_NO_BID = -1.000D;

    /** ecpm解析失败 */
    private static final double ECPM_FAILED = -2.000D;

    /** 竞价分,初始为Double类型最小值 */
    private double ecpm = Double.MIN_VALUE;

    public BaiduBiddingLoader(Context context, AdConfigHolder holder, PositionConfigBean.PositionConfigItem positionConfig, AdListener2 listener2, AdListener listener, String sceneAdId) {
        super(context, holder, positionConfig, listener2, listener, sceneAdId);
    }

    /**
     * Maps the losing loader's source type to the numeric adn code sent to Baidu: CSJ 1, GDT 2,
     * KuaiShou 3, Sigmob 4, TopOn 5, baidu 9. Matching is exact and case-sensitive, so "Baidu" or
     * any other type gives 10, and a null loser (no second bidder) also gives 10.
     */
    private int getPlatformId(AdLoader loserAd) {
        if (loserAd != null) {
            String adPlatform = loserAd.getAdSource().getSourceType();
            if ("CSJ".equals(adPlatform)) {
                return 1;
            } else if ("GDT".equals(adPlatform)) {
                return 2;
            } else if ("KuaiShou".equals(adPlatform)) {
                return 3;
            } else if ("Sigmob".equals(adPlatform)) {
                return 4;
            } else if ("TopOn".equals(adPlatform)) {
                return 5;
            } else if ("baidu".equals(adPlatform)) {
                return 9;
            }

            return 10;
        }

        return 10;
    }

    /**
     * Reports a lost auction to the Baidu ad after the base handling; with no ad object nothing
     * reaches Baidu. buildFailParams always fills the "reason" entry from getBidFailReason, so the
     * same code (for example "203") is passed both on its own and inside params.
     */
    @Override
    public void onBidFail(AdLoader loserAd) {
        super.onBidFail(loserAd);
        Object adObject = this.getAdObject();
        if (adObject == null) {
            return;
        }

        LinkedHashMap params = this.buildFailParams(loserAd);
        Logger2.debug(this.tag, "平台：" + this.getAdSource().getSourceType() + "，代码位：" + this.positionId + " 回传媒体竞价失败, 回传信息：" + params.toString());

        String reason = "";
        if (params.get("reason") != null) {
            reason = String.valueOf(params.get("reason"));
        }

        // Each Baidu ad class has its own biddingFail, so the object is matched by type in this
        // order; any other class is only logged as an error and Baidu gets no loss report.
        if (adObject instanceof SplashAd) {
            SplashAd ad = (SplashAd) adObject;
            ad.biddingFail(reason, params);
        } else if (adObject instanceof NativeResponse) {
            NativeResponse ad = (NativeResponse) adObject;
            ad.biddingFail(reason, params);
        } else if (adObject instanceof ExpressResponse) {
            ExpressResponse ad = (ExpressResponse) adObject;
            ad.biddingFail(reason, params);
        } else if (adObject instanceof RewardVideoAd) {
            RewardVideoAd ad = (RewardVideoAd) adObject;
            ad.biddingFail(reason, params);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ExpressInterstitialAd ad = (ExpressInterstitialAd) adObject;
            ad.biddingFail(reason, params);
        } else if (adObject instanceof FullScreenVideoAd) {
            FullScreenVideoAd ad = (FullScreenVideoAd) adObject;
            ad.biddingFail(reason, params);
        } else {
            Logger2.error(this.tag, "需添加广告类型处理 " + adObject);
        }
    }

    /**
     * Reports a won auction. The "ecpm" entry is always the Integer from getWinEcpm, so the string
     * passed is its decimal form, for example "1100", and the full map is passed along with it.
     */
    @Override
    public void onBidWin(AdLoader loserAd) {
        super.onBidWin(loserAd);
        Object adObject = this.getAdObject();
        if (adObject == null) {
            return;
        }

        LinkedHashMap params = this.buildWinParams(loserAd);
        Logger2.debug(this.tag, "平台：" + this.getAdSource().getSourceType() + "，代码位：" + this.positionId + " 回传媒体竞价胜出, 回传信息：" + params.toString());

        String ecpm = "";
        if (params.get("ecpm") != null) {
            ecpm = String.valueOf(params.get("ecpm"));
        }

        // Uses the same type dispatch as onBidFail: unsupported ad classes are only logged and get
        // no win report.
        if (adObject instanceof SplashAd) {
            SplashAd ad = (SplashAd) adObject;
            ad.biddingSuccess(ecpm, params);
        } else if (adObject instanceof NativeResponse) {
            NativeResponse ad = (NativeResponse) adObject;
            ad.biddingSuccess(ecpm, params);
        } else if (adObject instanceof ExpressResponse) {
            ExpressResponse ad = (ExpressResponse) adObject;
            ad.biddingSuccess(ecpm, params);
        } else if (adObject instanceof RewardVideoAd) {
            RewardVideoAd ad = (RewardVideoAd) adObject;
            ad.biddingSuccess(ecpm, params);
        } else if (adObject instanceof ExpressInterstitialAd) {
            ExpressInterstitialAd ad = (ExpressInterstitialAd) adObject;
            ad.biddingSuccess(ecpm, params);
        } else if (adObject instanceof FullScreenVideoAd) {
            FullScreenVideoAd ad = (FullScreenVideoAd) adObject;
            ad.biddingSuccess(ecpm, params);
        } else {
            Logger2.error(this.tag, "需添加广告类型处理 " + adObject);
        }

    }

    /**
     * Treats the SDK price as hundredths: "1250" gives 12.5, which is stored in the ecpm field and
     * returned. A null or empty string gives -1, and an unparseable one such as "abc" gives -2.
     * Both are also stored, and getBidFailReason later turns them into reason codes.
     */
    public final double parseEcpm(@Nullable String ecpmString) {
        double ecpmValue = -1.0D;
        if (ecpmString != null && !ecpmString.isEmpty()) {
            try {
                ecpmValue = Double.parseDouble(ecpmString);
                ecpm = ecpmValue / 100.0D;
                ecpmValue = ecpm;
            } catch (Exception ex) {
                ecpm = -2.0D;
                ecpmValue = ecpm;
            }
        } else {
            ecpmValue = -1.0D;
            ecpm = -1.0D;
        }

        return ecpmValue;
    }

    /** 根据ecpm状态返回竞败原因码 */
    public final String getBidFailReason() {
        // A value of -1 (empty price from parseEcpm) gives "201". The untouched initial
        // Double.MIN_VALUE means parseEcpm never ran, which gives "100" in bidding mode and "900"
        // otherwise. Any parsed price, and also the -2 parse-failure value, gives "203".
        return ecpm == -1.0D ? "201" : (ecpm == Double.MIN_VALUE ? (isBidding() ? "100" : "900") : "203");
    }

    /**
     * Builds a debug text of obj: the class name, then one "name: value" line per field, separated
     * by the platform line separator. obj must not be null, since getClass is called on it.
     */
    public String dumpObject(Object obj){
            Class clazz = obj.getClass();
        StringBuilder sb = new StringBuilder();
        String nl = System.getProperty("line.separator");
        sb.append(clazz.getName()).append(" Object {").append(nl);

        // getDeclaredFields lists only the runtime class's own fields, not inherited ones; if
        // reading a field throws IllegalAccessException, its value prints as null.
        for(Field f : clazz.getDeclaredFields()) {
            f.setAccessible(true);
            sb.append("  ").append(f.getName()).append(": ");

            Object value = null;

            try {
                value = f.get(obj);
            } catch (IllegalAccessException ignored) {
            }

            sb.append(value).append(nl);
        }

        sb.append("}");

        return sb.toString();
    }

    /**
     * Computes the win price to report, multiplied by 100 as an int. This loader's price from
     * getEcpm is floored at 0, so a -1 or -2 price reports 0. With a loser the price is capped at
     * the loser's price plus 1; with no loser it is used as is.
     */
    public int getWinEcpm(AdLoader loserAd) {
        int winEcpm = 0;
        double loserEcpm = Math.max(this.getEcpm(), 0.0D);
        if (loserAd != null) {
            // Example: an own price of 12.5 against a loser at 10.0 gives min(12.5, 11.0) = 11.0,
            // times 100 = 1100; an own price of 10.3 against the same loser gives 1030.
            // BigDecimal.valueOf goes through the double's shortest decimal text, so the multiply
            // by 100 picks up no binary rounding, and intValue drops any remaining fraction.
            winEcpm = BigDecimal.valueOf(Math.min(loserEcpm, BigDecimal.valueOf(loserAd.getEcpm()).add(BigDecimal.valueOf(1.0D)).doubleValue())).multiply(BigDecimal.valueOf(100.0D)).intValue();
            Logger2.debug(this.tag, "平台：" + this.getAdSource().getSourceType() + "，代码位：" + this.positionId + " 回传媒体竞价胜出，回传ecpm：" + winEcpm + ", 二价ecpm:" + loserAd.getEcpm());
        } else {
            // With no loser, an own price of 12.5 gives 1250.
            winEcpm = BigDecimal.valueOf(loserEcpm).multiply(BigDecimal.valueOf(100.0D)).intValue();
            Logger2.debug(this.tag, "平台：" + this.getAdSource().getSourceType() + "，代码位：" + this.positionId + " 回传媒体竞价胜出，回传ecpm：" + winEcpm + ", 无二价");
        }

        return winEcpm;
    }

    /**
     * Builds the win report map in insertion order: ecpm from getWinEcpm, adn from getPlatformId
     * (10 with no loser), ad_time and bid_t.
     */
    public LinkedHashMap<String, Object> buildWinParams(AdLoader loserAd) {
        LinkedHashMap<String, Object> result = new LinkedHashMap();
        result.put("ecpm", this.getWinEcpm(loserAd));
        result.put("adn", this.getPlatformId(loserAd));
        // Current time in whole seconds since the epoch, cast to int.
        result.put("ad_time", (int) (System.currentTimeMillis() / 1000L));
        if (loserAd != null) {
            // bid_t is 3 when the loser took part through bidding, 1 when it did not, and 4 when
            // there was no loser.
            result.put("bid_t", loserAd.isBiddingAd() ? 3 : 1);
        } else {
            result.put("bid_t", 4);
        }

        return result;
    }


    /**
     * Fetches extra request fields for this ad position type and bidding mode from AdParamsManager
     * and adds the A, B, C and S entries as custom extensions. A null map yields a builder with no
     * extras and leaves AdInfoStore untouched.
     */
    public RequestParameters.Builder buildBaiduParams() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> stringStringArrayMap = AdParamsManager.getInstance().getParams(this.adPosType, this.isBidding());
        Logger2.verbose(this.tag, "RECORD: getBaiduParams(adPosType=" + this.adPosType + ",isBidding=" + this.isBidding() + ",positionId" + this.positionId + "): " + (stringStringArrayMap != null ? stringStringArrayMap.toString() : ""));
        if (stringStringArrayMap != null) {
            // ArrayMap.get returns null for a key the map lacks, so a missing entry is passed on
            // as null.
            builder.addCustExt("A", stringStringArrayMap.get("A"))
                    .addCustExt("B", stringStringArrayMap.get("B"))
                    .addCustExt("C", stringStringArrayMap.get("C"))
                    .addCustExt("S", stringStringArrayMap.get("S"));

            // Saves the toString text of the whole map, with all its entries, not just the four
            // sent.
            AdInfoStore.setCustomParams(stringStringArrayMap.toString());
        }
        return builder;
    }

    /**
     * 竞价失败时回传的参数
     *
     * @return build 参数
     */
    public LinkedHashMap<String, Object> buildFailParams(AdLoader loserAd) {
        LinkedHashMap<String, Object> result = new LinkedHashMap();
        result.put("reason", this.getBidFailReason());
        if (loserAd != null) {
            // Loser's price multiplied by 100 and truncated, so 10.257 becomes 1025. When there is
            // no loser the key is left out rather than set to 0.
            result.put("ecpm", BigDecimal.valueOf(loserAd.getEcpm()).multiply(BigDecimal.valueOf(100.000D)).intValue());
        }

        result.put("adn", this.getPlatformId(loserAd));
        result.put("ad_time", (int) (System.currentTimeMillis() / 1000L));
        if (loserAd != null) {
            result.put("bid_t", loserAd.isBiddingAd() ? 3 : 1);
        } else {
            result.put("bid_t", 4);
        }

        // is_s and is_c are fixed at 2 for every loss report.
        result.put("is_s", 2);
        result.put("is_c", 2);
        return result;
    }

    /**
     * True only when the inherited bidMode equals 5. This choice picks between the "100" and "900"
     * reasons and is passed to AdParamsManager.
     */
    public final boolean isBidding() {
        return this.bidMode == 5;
    }

    /**
     * Sends a load failure to the listener if one is set: a NativeVideoListener receives the code
     * and message wrapped in an AdError, and any other listener gets onAdFailed with neither.
     */
    public void notifyLoadFail(int i, String msg) {
        if (this.adListener != null) {
            if (this.adListener instanceof NativeVideoListener) {
                ((NativeVideoListener) this.adListener).onAdError(new AdError(i, msg));
            } else {
                this.adListener.onAdFailed();
            }
        }

    }

    /**
     * Reads advertiser details from the object returned by getBaiduAdInfo and stores them in
     * AdInfoStore. Any Throwable from getBaiduAdInfo is caught and logged, which leaves all values
     * null.
     */
    @Override
    public void recordAdvertiserInfo() {
        String adAppName = null;
        String adTitle = null;
        String adSubTitle = null;
        String adPackageName = null;
        String adCompName = null;
        Object objAdPrimaryInfo = null;

        try {
            objAdPrimaryInfo = this.getBaiduAdInfo();
        } catch (Throwable t) {
            Logger2.debug(this.tag, "获取百度广告主信息失败");
        }

        if (objAdPrimaryInfo != null) {
            // Reads the fields named j, k, p, v, y and D by reflection. Only String values are
            // kept, as title, subtitle, app name, package name and company name; D is only logged.
            ReflectUtils ref = ReflectUtils.reflect(objAdPrimaryInfo);
            Object titleObj = ref.field("j").get();
            Object subTitleObj = ref.field("k").get();
            Object appNameObj = ref.field("p").get();
            Object packageNameObj = ref.field("v").get();
            Object compNameObj = ref.field("y").get();
            Object typeObj = ref.field("D").get();
            if (titleObj instanceof String) {
                adTitle = (String) titleObj;
            }

            if (subTitleObj instanceof String) {
                adSubTitle = (String) subTitleObj;
            }

            if (appNameObj instanceof String) {
                adAppName = (String) appNameObj;
            }

            if (packageNameObj instanceof String) {
                adPackageName = (String) packageNameObj;
            }

            if (compNameObj instanceof String) {
                adCompName = (String) compNameObj;
            }

            Logger2.debug(this.tag, "拿到百度广告主信息：【标题】：" + adTitle + ", 【副标题】：" + adSubTitle + ", 【应用名】：" + adAppName + ", 【包名】：" + adPackageName + ", 【公司名】：" + adCompName + ", 【广告类型】：" + typeObj);
        }

        // These setters run on every call, so when no info was found the stored values are
        // overwritten with null rather than kept from an earlier ad.
        AdInfoStore.setAppName(adAppName);
        AdInfoStore.setCompanyName(adCompName);
        AdInfoStore.setPackageName(adPackageName);
        AdInfoStore.setSubTitle(adSubTitle);
        AdInfoStore.setTitle(adTitle);
    }

    @Override
    public boolean isBiddingSupported() {
        return true;
    }


    /**
     * Returns null here; subclasses override it to hand an SDK object to recordAdvertiserInfo,
     * which catches any Throwable they throw.
     */
    public Object getBaiduAdInfo() throws Throwable {
        return null;
    }

    /**
     * Returns the loaded Baidu ad, or null before one exists; the bid callbacks only reach Baidu
     * when the ad is one of the six handled types.
     */
    public abstract Object getAdObject();
}
