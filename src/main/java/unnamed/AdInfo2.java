/*
 * Holds the fields describing one ad as plain mutable properties: its identifiers, app details,
 * source, priority, text, and media and link URLs. Each getter and setter reads or assigns its
 * field directly, with no validation, copying or defaulting. A string field therefore reads back
 * as null until it is set. The class is abstract but declares no abstract methods, so instances
 * come only from subclasses.
 */
package unnamed;

/**
 * 广告数据
 */
public abstract class AdInfo2 {
    /**
     * 请求Id
     */
    private String requestId;

    /**
     * 应用名
     */
    private String appName;

    /**
     * 包名
     */
    private String pkgName;

    /**
     * 图标Url
     */
    private String iconUrl;

    /**
     * 广告来源
     */
    private String adSource;

    /**
     * 优先级
     */
    private int priority;

    /**
     * 广告备注文字
     */
    private String content;

    /**
     * 视频链接
     */
    private String videoUrl;

    /**
     * 广告素材图片Url
     */
    private String imageUrl;

    /**
     * 跳转链接
     */
    private String landingUrl;

    /**
     * 点击链接
     */
    private String clickUrl;

    /**
     * 获取广告素材图片Url
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 获取应用名
     */
    public String getAppName() {
        return appName;
    }

    /**
     * 获取广告来源
     */
    public String getAdSource() {
        return adSource;
    }

    /**
     * 获取广告优先级
     */
    public int getPriority() {
        // Returns 0 when setPriority has never been called, because an int field defaults to zero.
        return priority;
    }

    /**
     * 获取广告备注
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取落地页地址
     */
    public String getLandingUrl() {
        return landingUrl;
    }

    /**
     * 获取请求Id
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * 获取点击Url
     */
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * 获取视频Url
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Reads the value stored by setPkgName.
     */
    public String getPkgName() {
        return pkgName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 设置广告素材图片Url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * Any int is accepted, including negative values, since nothing here checks the range.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * The parameter named packageName is stored in pkgName and read back by getPkgName.
     */
    public void setPkgName(String packageName) {
        this.pkgName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
