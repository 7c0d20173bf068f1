/*
 * A plain holder of public fields for one product record, filled by the ad config parser and read
 * directly by callers. It has no behaviour or validation, so every field stays at its Java default
 * (null or zero) until the parser sets it.
 */
package unnamed;

import java.util.List;

/**
 * One product (game or app) of the product lists (AdConfigParser.parseAppProduct).
 */
public class AppProduct {

    public String appClassifyStr;
    public int appType;
    public String averageIncome;
    public String endTime;
    public String h5GameUrl;
    public long id;
    public int isEffective;
    public int isRecommend;
    public String listPageClassifyStr;
    public String miniSourceId;
    public String packageName;
    public String packageUrl;
    public int periodNumber;
    public String productBanner;
    public String productDescribe;
    public String productIcon;
    public String productName;
    public int revenueMethod;
    public String startTime;
    public String taskCountMoney;
    public String videoUrl;
    public String simpleDesc;
    public String coverUrl;
    public String imageUrl;
    public String videoCoverUrl;
    public String inPlayNumberStr;
    public String prdId;
    public int inlineIsInside;
    /**
     * The nested task entries and the list of avatar URLs; either list is null when the parser did
     * not set it.
     */
    public List<TaskItem> taskPlanList;
    public List<String> randomHeadUrls;
}
