/*
 * Holds plain values describing one loaded ad for the app: source type and name, placement and
 * product ids, three eCPM readings, a reward flag and advertiser details. Every field starts as
 * null, 0 or false until it is set.
 */
package unnamed;

import com.talratra.guang.adcore.global.AdSourceType;

/**
 * What the app may read about a loaded ad: its kind, its source and its prices.
 */
public class AdInfo {
    private AdSourceType sourceType;
    private String sourceName;
    private String placementId;
    private String productId;
    /**
     * ecpm, showEcpm and requestEcpm are set separately; nothing here derives one from another.
     */
    private double ecpm;
    private double showEcpm;
    private double requestEcpm;
    /**
     * False unless setReward(true) was called.
     */
    private boolean isReward;

    public AdSourceType getSourceType() {
        return sourceType;
    }

    public void setSourceType(AdSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getShowEcpm() {
        return showEcpm;
    }

    public void setShowEcpm(double showEcpm) {
        this.showEcpm = showEcpm;
    }

    /** The ad granted its reward (its reward event came during its last show). */
    public boolean isReward() {
        return isReward;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public double getRequestEcpm() {
        return requestEcpm;
    }

    public void setRequestEcpm(double requestEcpm) {
        this.requestEcpm = requestEcpm;
    }

    /**
     * Of these advertiser details only the developer and app names can be read back; the rest have
     * setters only.
     */
    private String developerName;
    private String appName;
    private String packageName;
    private String description;
    private String title;
    private String adClassName;
    private String pluginVersion;
    private String requestId;
    private String tagId;

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdClassName(String adClassName) {
        this.adClassName = adClassName;
    }

    public void setPluginVersion(String pluginVersion) {
        this.pluginVersion = pluginVersion;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
