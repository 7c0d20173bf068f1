/*
 * Holds the host's settings for the game module. The strings start empty rather than null and the
 * switches start false, so the getters give defaults until something sets them. activityChannel,
 * its flag and the notification have setters that return this, so they can be chained.
 */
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
    /**
     * This stays null until setNotification is called, and getNotification returns null until
     * then.
     */
    private GameBusinessNotification notification;

    public String getAccountId() {
        return accountId;
    }

    public int getEnvironment() {
        return environment;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public boolean isPayEnabled() {
        return payEnabled;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * A null argument is stored as given and replaces the empty default.
     */
    public GameBusinessConfig setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        return this;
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
