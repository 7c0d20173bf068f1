/*
 * Contract for the SDK's configuration source. It extends BaseConfig with accessors for channel,
 * app and user identity, server, privacy and protocol URLs, and environment flags such as debug,
 * sandbox and overseas. It also declares extra parameters that can be read and replaced, an init
 * call, event tracking, and an Activity class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import org.json.JSONObject;

public interface SdkConfig extends BaseConfig
{

    String getChannel();

    String getChannelName();

    int getChannelId();

    /**
     * Takes a context and a key; the interface itself imposes no order between this and the
     * getters.
     */
    void init(Context context, String key);

    boolean isPrivacyAgreed();

    boolean isFirstLaunch();

    String getChannelVersionName();

    String getUserId();

    String getToken();

    String getRegion();

    int getVersionCode();

    String getAppVersionName();

    boolean isLocalMode();

    String getAppKey();

    String getAppId();

    String getServerUrl();

    String getPrivacyUrl();

    String getProtocolUrl();

    boolean isOverseas();

    boolean isSandbox();

    JSONObject getExtraParams();

    void setExtraParams(JSONObject extraParams);

    void trackEvent(String name, JSONObject params);

    boolean isDebug();

    boolean isAutoLogin();

    String getAppName();

    Class<? extends Activity> getActivityClass();

    boolean isNotifyEnabled();

    List<String> getPackageNames();

    int getPlatformId();

    String getDeviceId();

    int getSDKVersionCode();
}
