package unnamed;

/**
 * What the host app hands GameBusinessSdk.init: account, environment and switches of the game
 * module, the activity channel and the host's notification handler.
 */
public class GameBusinessConfig {
    private String accountId = "";
    private int environment;
    private String sdkKey = "";
    private boolean enabled;
    private boolean loginEnabled;
    private boolean adEnabled;
    private boolean payEnabled;
    private String activityChannel = "";
    private boolean activityChannelFlag;
    private GameBusinessNotification notification;

    public String getAccountId() {
        return accountId;
    }

    public GameBusinessConfig setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public int getEnvironment() {
        return environment;
    }

    public GameBusinessConfig setEnvironment(int environment) {
        this.environment = environment;
        return this;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public GameBusinessConfig setSdkKey(String sdkKey) {
        this.sdkKey = sdkKey;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public GameBusinessConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public GameBusinessConfig setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
        return this;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public GameBusinessConfig setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
        return this;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public GameBusinessConfig setPayEnabled(boolean payEnabled) {
        this.payEnabled = payEnabled;
        return this;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public GameBusinessConfig setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        return this;
    }

    public boolean isActivityChannelFlag() {
        return activityChannelFlag;
    }

    public GameBusinessConfig setActivityChannelFlag(boolean activityChannelFlag) {
        this.activityChannelFlag = activityChannelFlag;
        return this;
    }

    public GameBusinessNotification getNotification() {
        return notification;
    }

    public GameBusinessConfig setNotification(GameBusinessNotification notification) {
        this.notification = notification;
        return this;
    }
}
