/*
 * Static converters that turn org.json objects from server responses into plain beans. Every
 * method returns null for a null input and reads each key with an opt getter, so a missing key
 * becomes 0, false or an empty string instead of throwing. Integer flags become booleans when they
 * are greater than 0. Nested arrays are handed to the sibling parsers: records go through
 * parseAppProduct, task lists through parseTaskItem, sign items through parseSignItem and gear
 * lists through parseEcpmGear. Entries that come back null are dropped. parseRecommendList also
 * checks whether each product's package is installed on the device.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置解析器
 * 将 JSON 转换为 Bean 对象
 */
public class AdConfigParser {

    /**
     * 解析收益档位信息
     */
    public static EcpmGear parseEcpmGear(JSONObject json) {
        if (json == null) return null;
        // optDouble without a fallback gives NaN, not 0, for a missing or non-numeric key. Note
        // that the keys are read max first, but the constructor takes min before max.
        double ecpmMax = json.optDouble("ecpmMax");
        double ecpmMin = json.optDouble("ecpmMin");
        // gear is the key that parseUserInfo sorts the gear list by.
        int gear = json.optInt("gear");
        double quota = json.optDouble("quota");
        return new EcpmGear(ecpmMin,ecpmMax,gear,quota);
    }

    /**
     * 解析签到信息
     */
    public static SignInfo parseSignInfo(JSONObject json) {
        if (json == null) return null;
        SignInfo info = new SignInfo();
        // Any value above 0, such as 1 or 2, counts as true. A missing key, 0 or a negative value
        // gives false.
        info.isShowSign = json.optInt("isShowSign", 0) > 0;
        info.isTodaySign = json.optInt("isTodaySign", 0) > 0;
        info.isWithdrawal = json.optInt("isWithdrawal", 0) > 0;
        // signList is always a non-null list, empty when the key is missing or the array is empty.
        info.signList = new ArrayList<>();

        JSONArray signListJson = json.optJSONArray("signList");
        if (signListJson != null && signListJson.length() > 0) {
            for (int i = 0; i < signListJson.length(); i++) {
                // optJSONObject returns null for an entry that is not an object, and parseSignItem
                // then returns null, so the list can end up shorter than the array.
                SignItem item = parseSignItem(signListJson.optJSONObject(i));
                if (item != null) {
                    info.signList.add(item);
                }
            }
        }
        return info;
    }

    /**
     * 解析单个签到项
     */
    public static SignItem parseSignItem(JSONObject json) {
        if (json == null) return null;
        SignItem item = new SignItem();
        item.desc = json.optString("desc","");
        item.gear = json.optInt("gear",0);
        item.realityMoney = json.optString("realityMoney","");
        item.shownMoney = json.optString("shownMoney","");
        item.isBigAmount = json.optInt("isBigAmount",0) > 0;
        item.isReceive = json.optInt("isReceive",0) > 0;
        return item;
    }

    /**
     * 解析微信支付开关配置
     */
    public static WxPaymentInfo parseWxPaymentInfo(JSONObject json) {
        if (json == null)return null;
        WxPaymentInfo info = new WxPaymentInfo();
        info.isWxPayment = json.optInt("isWxPayment",0) > 0;
        return info;
    }
    /**
     * 解析单个产品
     */
    public static AppProduct parseAppProduct(JSONObject json) {
        // Each string key falls back to "" and each number to 0, so a sparse record still gives a
        // fully populated product.
        if (json == null) return null;
        AppProduct product = new AppProduct();
        product.appClassifyStr = json.optString("appClassifyStr","");
        product.appType = json.optInt("appType",0);
        product.averageIncome = json.optString("averageIncome","");
        product.endTime = json.optString("endTime","");
        product.h5GameUrl = json.optString("h5GameUrl","");
        product.id = json.optLong("id",0L);
        product.isEffective = json.optInt("isEffective",0);
        product.isRecommend = json.optInt("isRecommend",0);
        product.listPageClassifyStr = json.optString("listPageClassifyStr","");
        product.miniSourceId = json.optString("miniSourceId","");
        product.packageName = json.optString("packageName","");
        product.packageUrl = json.optString("packageUrl","");
        product.periodNumber = json.optInt("periodNumber",0);
        product.productBanner = json.optString("productBanner","");
        product.productDescribe = json.optString("productDescribe","");
        product.productIcon = json.optString("productIcon","");
        product.productName = json.optString("productName","");
        product.revenueMethod = json.optInt("revenueMethod",0);
        product.startTime = json.optString("startTime","");
        product.taskCountMoney = json.optString("taskCountMoney","");
        product.videoUrl = json.optString("videoUrl","");
        product.simpleDesc = json.optString("simpleDesc","");
        product.coverUrl = json.optString("coverUrl","");
        product.imageUrl = json.optString("imageUrl","");
        product.videoCoverUrl = json.optString("videoCoverUrl","");
        product.inPlayNumberStr = json.optString("inPlayNumberStr","");
        product.prdId = json.optString("prdId","");
        product.inlineIsInside = json.optInt("inlineIsInside",0);
        // taskPlanList is assigned only when the array exists and has entries, so with an empty or
        // missing array it is left as AppProduct initialises it.
        JSONArray tasksJson = json.optJSONArray("taskPlanList");
        if (tasksJson != null && tasksJson.length() > 0) {
            product.taskPlanList = new ArrayList<>();
            for (int i = 0; i < tasksJson.length(); i++) {
                JSONObject taskJson = tasksJson.optJSONObject(i);
                TaskItem task = parseTaskItem(taskJson);
                if (task != null) {
                    product.taskPlanList.add(task);
                }
            }
        }
        JSONArray headUrlsJson = json.optJSONArray("randomHeadUrls");
        if (headUrlsJson != null && headUrlsJson.length() > 0) {
            product.randomHeadUrls = new ArrayList<>();
            for (int i = 0; i < headUrlsJson.length(); i++) {
                // optString returns "" for an index it cannot read, and TextUtils.isEmpty drops
                // those entries together with real empty strings.
                String url = headUrlsJson.optString(i);
                if (!TextUtils.isEmpty(url)) {
                    product.randomHeadUrls.add(url);
                }
            }
        }
        return product;
    }

    /**
     * 解析分页结果
     */
    public static ProductPage parseProductPage(JSONObject json) {
        if (json == null) return null;
        ProductPage page = new ProductPage();
        // optInt and optLong without a fallback give 0 for a missing key.
        page.current = json.optInt("current");
        page.pages = json.optInt("pages");
        page.size = json.optInt("size");
        page.total = json.optLong("total");

        JSONArray recordsJson = json.optJSONArray("records");
        // records is assigned only for a non-empty array, the same rule that taskPlanList follows.
        if (recordsJson != null && recordsJson.length() > 0) {
            page.records = new ArrayList<>();
            for (int i = 0; i < recordsJson.length(); i++) {
                AppProduct product = parseAppProduct(recordsJson.optJSONObject(i));
                if (product != null) {
                    page.records.add(product);
                }
            }
        }
        return page;
    }

    /**
     * 解析推荐产品列表
     * 规则：
     * 1. 取前4个产品
     * 2. appType == 1 的产品需要本地安装才能使用，否则跳过
     */
    public static RecommendList parseRecommendList(JSONObject json) {
        // Walks records in order. A product whose appType is not 1 is kept directly. A product
        // with appType 1 is kept only if its packageName is installed. The loop stops once four
        // are kept. Example with types [1 not installed, 0, 1 installed, 2, 0]: indexes 1, 2, 3
        // and 4 are kept and the loop ends after index 4.
        if (json == null) return null;

        RecommendList result = new RecommendList();
        // The result list is always non-null. It is empty when records is missing or when nothing
        // qualifies.
        List<AppProduct> skipRecList = new ArrayList<>();
        JSONArray recordsJson = json.optJSONArray("records");

        if (recordsJson != null && recordsJson.length() > 0) {
            for (int i = 0; i < recordsJson.length(); i++) {
                JSONObject itemJson = recordsJson.optJSONObject(i);
                // 得到 appType
                int appType = itemJson.optInt("appType", 0);
                if (appType == 1) {
                    // 需要进行本地安装判断
                    String packageName = itemJson.optString("packageName", "");
                    // The application context is fetched for each appType 1 item and passed to the
                    // install check.
                    Context context = AdSdkManager.getApplication();
                    if (PackageUtils.isAppInstalled(context, packageName)) {
                        // 本地已安装可以作为推荐
                        skipRecList.add(parseAppProduct(itemJson));
                    }
                } else {
                    // 其他类型产品直接加入
                    skipRecList.add(parseAppProduct(itemJson));
                }
                // 只要4个
                if (skipRecList.size() >= 4)break;
            }
        }
        // productList holds at most four products, in the order they appear in records.
        result.productList = skipRecList;
        return result;
    }

    /**
     * 解析奖励信息
     */
    public static RewardInfo parseRewardInfo(JSONObject json) {
        if (json == null) return null;

        RewardInfo info = new RewardInfo();
        // These flags use the same greater-than-0 rule as the sign flags.
        info.isFirst = json.optInt("isFirst", 0) > 0;
        info.isReward = json.optInt("isReward", 0) > 0;
        info.isWithdrawal = json.optInt("isWithdrawal", 0) > 0;
        info.rewardMoneyStr = json.optString("rewardMoneyStr","");

        // The key here is taskPlanDtos, not taskPlanList, but the items are built by the same
        // parseTaskItem.
        JSONArray tasksJson = json.optJSONArray("taskPlanDtos");
        if (tasksJson != null && tasksJson.length() > 0) {
            info.taskPlanDtos = new ArrayList<>();
            for (int i = 0; i < tasksJson.length(); i++) {
                TaskItem task = parseTaskItem(tasksJson.optJSONObject(i));
                if (task != null) {
                    info.taskPlanDtos.add(task);
                }
            }
        }
        return info;
    }

    /**
     * 解析任务项
     */
    public static TaskItem parseTaskItem(JSONObject json) {
        if (json == null) return null;

        TaskItem item = new TaskItem();
        // Unlike the sign flags, isComplete and isReceive stay as raw ints, so callers compare the
        // numbers themselves.
        item.isComplete = json.optInt("isComplete", 0);
        item.isReceive = json.optInt("isReceive",0);
        item.productId = json.optLong("productId",0);
        item.productName = json.optString("productName","");
        item.taskCode = json.optInt("taskCode",0);
        item.taskKey = json.optString("taskKey","");
        item.taskNumber = json.optInt("taskNumber",0);
        item.taskSchedule = json.optString("taskSchedule","");
        item.taskTypeCode = json.optInt("taskTypeCode",0);
        item.taskValue = json.optString("taskValue","");
        return item;
    }

    /**
     * 解析用户信息
     */
    public static UserInfo2 parseUserInfo(JSONObject json) {
        if (json == null) return null;

        UserInfo2 userInfo = new UserInfo2();
        userInfo.accountMoney = json.optString("accountMoney","");
        userInfo.accumulateMoney = json.optString("accumulateMoney","");
        userInfo.attributionUserId = json.optLong("attributionUserId",0);
        userInfo.ctime = json.optString("ctime","");
        userInfo.deviceId = json.optString("deviceId","");
        userInfo.digitalUnionId = json.optString("digitalUnionId","");
        userInfo.headPortrait = json.optString("headPortrait","");
        userInfo.id = json.optLong("id",0);
        userInfo.imei = json.optString("imei","");
        userInfo.ip = json.optString("ip","");
        userInfo.isNoviceGuide = json.optInt("isNoviceGuide",0) > 0;
        userInfo.isWithdraw = json.optInt("isWithdraw",0) > 0;
        userInfo.nickname = json.optString("nickname","");
        userInfo.oaid = json.optString("oaid","");
        userInfo.sourceChannelId = json.optString("sourceChannelId","");
        userInfo.sourcePrdId = json.optString("sourcePrdId","");
        userInfo.ua = json.optString("ua","");
        userInfo.userNum = json.optInt("userNum",0);
        userInfo.utime = json.optString("utime","");
        userInfo.weixinOpenId = json.optString("weixinOpenId","");
        userInfo.weixinUnionId = json.optString("weixinUnionId","");
        // 解析收益档位信息
        JSONArray ecpmGearRespList = json.optJSONArray("ecpmGearRespList");
        // ecpmGearRespList is always assigned a non-null list, even when the key is missing.
        List<EcpmGear> ecpmGears = new ArrayList<>();
        if (ecpmGearRespList != null && ecpmGearRespList.length() > 0) {
            for (int i = 0; i < ecpmGearRespList.length(); i++) {
                JSONObject ecpmJson = ecpmGearRespList.optJSONObject(i);
                EcpmGear ecpmGear = parseEcpmGear(ecpmJson);
                if (ecpmGear != null) {
                    ecpmGears.add(ecpmGear);
                }
            }
        }
        // 按档位排序
        if (!ecpmGears.isEmpty()) {
            // Sorts ascending by gear using Integer.compare. Collections.sort is stable, so
            // entries with equal gears keep their array order. Example: gears [3, 1, 2] become [1,
            // 2, 3].
            Collections.sort(ecpmGears, (e1, e2) -> Integer.compare(e1.gear, e2.gear));
        }
        userInfo.ecpmGearRespList = ecpmGears;
        userInfo.embeddedPrdId = json.optString("embeddedPrdId","");
        userInfo.embeddedProductName = json.optString("embeddedProductName","");
        // userSceneMap stays a raw JSONObject. It is null when the key is missing or is not an
        // object.
        userInfo.userSceneMap = json.optJSONObject("userSceneMap");
        return userInfo;
    }
}
