/*
 * Turns JSON from the server into package-list, device-activation and attribution beans. String
 * arrays go through one helper that always returns a list and drops empty entries. The activation
 * parser fills the shared attribution fields first, then its own. Each public parser logs the
 * resulting bean as JSON when the SDK is in debug mode.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageListParser {

    /**
     * Returns null only for null or empty input; malformed JSON throws at the JSONObject
     * constructor, so a bean with none of its lists set is still returned. Missing arrays become
     * empty lists.
     */
    public static PackageListBean parseBlackPkgs(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PackageListBean bean = new PackageListBean();
        try {
            JSONObject jsonObject = new JSONObject(json);

            bean.includeKeys = toStringList(jsonObject.optJSONArray("pkgNames"));
            bean.excludeKeys = toStringList(jsonObject.optJSONArray("pkgNamesTest"));
            bean.requiredKeys = toStringList(jsonObject.optJSONArray("marketPkgNames"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (SceneAdSdk.isDebugMode()) {
            Logger2.info("ygsdk_USER", "数据转换BlackPkgBean ： " + JSON.toJSONString(bean));
        }
        return bean;
    }

    public static DeviceActivateBean parseDeviceActivate(JSONObject jo) {
        DeviceActivateBean bean = new DeviceActivateBean();
        // A null object still yields a bean, with every field at its initial value.
        if (jo != null) {
            // The bean is passed where an attribution bean is expected, so the shared fields are
            // filled by the same code as parsePrejudgeNature.
            fillPrejudgeNature(bean, jo);

            bean.status = jo.optBoolean("mStatus", false);
            bean.city = jo.optString("city");
            bean.province = jo.optString("province");
            bean.winningIdea = jo.optString("winningIdea");
            bean.marketingPlatform = jo.optString("marketingPlatform");
            bean.cancelAccount = jo.optBoolean("isCancelAccount", false);
            bean.canCancel = jo.optBoolean("isCanCancel", false);
            // Only assigned when the key is present, so a missing key keeps the bean's own initial
            // value rather than 0.
            if (jo.has("applyCancelTime")) {
                bean.applyCancelTime = jo.optLong("applyCancelTime", 0);
            }
            bean.showNotice = jo.optBoolean("isShowNotice", false);
            bean.noticeContent = jo.optString("noticeContent");
            bean.noticeTitle = jo.optString("noticeTitle");
            bean.customizeCodeList = toStringList(jo.optJSONArray("customizeCodeList"));
            bean.materialId = jo.optString("materialId");
            bean.materialAccountId = jo.optString("materialAccountId");
        }

        if (SceneAdSdk.isDebugMode()) {
            Logger2.info("ygsdk_USER", "数据转换DeviceActivateBean ： " + JSON.toJSONString(bean));
        }
        return bean;
    }

    /**
     * Never returns null. For ["a", "", "b"] the result is [a, b], since empty strings are
     * dropped.
     */
    private static List<String> toStringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i);
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public static PrejudgeNatureBean parsePrejudgeNature(JSONObject jo) {
        PrejudgeNatureBean bean = new PrejudgeNatureBean();
        fillPrejudgeNature(bean, jo);

        if (SceneAdSdk.isDebugMode()) {
            Logger2.info("ygsdk_USER", "数据转换PrejudgeNatureBean ： " + JSON.toJSONString(bean));
        }
        return bean;
    }

    /**
     * Defaults differ per key: a missing isNatureChannel counts as true and a missing
     * attributionCount as 1.
     */
    private static void fillPrejudgeNature(PrejudgeNatureBean bean, JSONObject jo) {
        if (jo == null) {
            return;
        }
        bean.activityChannel = jo.optString("activityChannel");
        bean.isNatureChannel = jo.optBoolean("isNatureChannel", true);
        bean.attributionType = jo.optInt("attributionType", 0);
        bean.attributionCount = jo.optInt("attributionCount", 1);
        bean.secondaryAttribution = parseReCall(jo.optJSONObject("secondaryAttribution"));
        bean.isAttributionSuccess = jo.optBoolean("isAttributionSuccess", false);
        bean.currentCity = jo.optString("currentCity");
        bean.currentCityIsBlack = jo.optBoolean("currentCityIsBlack", false);
        bean.packageNameList = toStringList(jo.optJSONArray("packageNameList"));
        bean.tongdunTimeout = jo.optLong("tongdunTimeout", 0);
    }

    /**
     * A missing secondaryAttribution object stays null, not an empty bean.
     */
    private static ReCallBean parseReCall(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        ReCallBean bean = new ReCallBean();
        bean.reCallState = jo.optBoolean("reCallState", false);
        bean.reCallTime = jo.optLong("reCallTime", 0);
        return bean;
    }

}
