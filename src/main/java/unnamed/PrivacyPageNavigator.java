/*
 * Opens the SDK's legal, settings and feedback web pages through WebPageOpener. WebPageOpener
 * receives a JSON string describing a webview with an htmlUrl and, in the main format, a header
 * flag and a title. Page URLs default to IdUtils' base URL plus a per-page path. The policy and
 * agreement pages can be replaced by a non-empty custom URL from the SDK config.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * 隐私协议页面跳转
 */
public class PrivacyPageNavigator {

    // 展示协议的格式
    private static final String H5_DIALOG_FORMAT = "{\"type\":\"webview\",\"param\":{" +
            "\"htmlUrl\":\"%s\",\"withHead\":true,\"title\":%s" +
            "}}";

    /**
     * Variant with only htmlUrl and no header or title, used by the notification settings page,
     * which fills a single placeholder.
     */
    private static final String H5_DIALOG_FORMAT_NO_HEAD = "{\"type\":\"webview\",\"param\":{" +
            "\"htmlUrl\":\"%s\"" +
            "}}";

    /**
     * 跳转隐私政策网页
     */
    public static void openPrivacyPolicyPage(Context context) {
        YGSdkParams userSdk = SceneAdSdk.getConfig();
        String prdId = userSdk.getPrdid();
        String channel = userSdk.getChannel();
        String custom = userSdk.getPolicyPageUrl();

        // The default address carries this page's type value, plus the product id and channel from
        // the SDK config, as query parameters.
        String address =
                IdUtils.getBaseUrl() +
                        "scenead-frontend/agreement?type=1&prdId=" +
                        prdId +
                        "&channel=" +
                        channel;
        // A non-empty custom policy URL replaces the default entirely, so none of the default
        // query parameters are added to it.
        address = TextUtils.isEmpty(custom)
                ? address
                : custom;
        // The URL fills the first placeholder and the page title the second; this format sets
        // withHead to true.
        String dialogJson = String.format(H5_DIALOG_FORMAT, address, "隐私政策");
        WebPageOpener.open(context, dialogJson);
    }

    /**
     * 跳转用户协议网页
     */
    public static void openUserAgreementPage(Context context) {
        YGSdkParams userSdk = SceneAdSdk.getConfig();
        String prdId = userSdk.getPrdid();
        String channel = userSdk.getChannel();
        String custom = userSdk.getAgreementPageUrl();
        String address =
                IdUtils.getBaseUrl() +
                        "scenead-frontend/agreement?type=2&prdId=" +
                        prdId +
                        "&channel=" +
                        channel;
        // Same override rule as the privacy policy page, using the agreement URL from the config.
        address = TextUtils.isEmpty(custom)
                ? address
                : custom;
        String dialogJson = String.format(H5_DIALOG_FORMAT, address, "用户协议");
        WebPageOpener.open(context, dialogJson);
    }

    /**
     * 跳转第三方sdk网页
     */
    public static void openThirdPartySdkListPage(Context context) {
        YGSdkParams userSdk = SceneAdSdk.getConfig();
        String prdId = userSdk.getPrdid();
        String channel = userSdk.getChannel();
        // This page has no custom override; only the type value differs from the other agreement
        // pages.
        String address =
                IdUtils.getBaseUrl() +
                        "scenead-frontend/agreement?type=3&prdId=" +
                        prdId +
                        "&channel=" +
                        channel;
        String dialogJson = String.format(H5_DIALOG_FORMAT, address, "第三方SDK列表");
        WebPageOpener.open(context, dialogJson);
    }

    /**
     * 跳转个人信息收集清单
     */
    public static void openPersonalInfoListPage(Context context) {
        YGSdkParams userSdk = SceneAdSdk.getConfig();
        String prdId = userSdk.getPrdid();
        String channel = userSdk.getChannel();
        String address =
                IdUtils.getBaseUrl() +
                        "scenead-frontend/agreement?type=4&prdId=" +
                        prdId +
                        "&channel=" +
                        channel;
        String dialogJson = String.format(H5_DIALOG_FORMAT, address, "个人信息收集清单");
        WebPageOpener.open(context, dialogJson);
    }

    /**
     * 跳转权限列表
     */
    public static void openPermissionListPage(Context context) {
        YGSdkParams userSdk = SceneAdSdk.getConfig();
        String prdId = userSdk.getPrdid();
        String channel = userSdk.getChannel();
        String address =
                IdUtils.getBaseUrl() +
                        "scenead-frontend/agreement?type=5&prdId=" +
                        prdId +
                        "&channel=" +
                        channel;
        String dialogJson = String.format(H5_DIALOG_FORMAT, address, "权限列表");
        WebPageOpener.open(context, dialogJson);
    }

    /**
     * 跳转消息通知设置
     */
    public static void openNotifyMsgPage(Context context) {
        YGSdkParams userSdk = SceneAdSdk.getConfig();
        String prdId = userSdk.getPrdid();
        String deviceId = "";
        // The device id is encoded only when it is non-empty; otherwise the deviceId parameter is
        // sent empty.
        if (!TextUtils.isEmpty(DeviceInfo.getDeviceId(context))) {
            try {
                deviceId = IdEncoder.encode(DeviceInfo.getDeviceId(context));
            } catch (Exception e) {
                // An encoding failure is rethrown unchecked, so the page is not opened and the
                // caller receives the exception.
                throw new RuntimeException(e);
            }
        }
        String address = IdUtils.getBaseUrl() + "scenead-frontend/notifyMsg-page?prdId=" + prdId + "&deviceId=" + deviceId;
        // The header-less format has only the URL placeholder, so no title is passed.
        String dialogJson = String.format(H5_DIALOG_FORMAT_NO_HEAD, address);
        WebPageOpener.open(context, dialogJson);
    }

    /**
     * 跳转意见反馈
     */
    public static void openFeedbackPage(Context context) {
        // The feedback and privacy settings URLs take no product id or channel.
        String address = IdUtils.getBaseUrl() + "scenead-frontend/user/feedback";
        String dialogJson = String.format(H5_DIALOG_FORMAT, address, "意见反馈");
        WebPageOpener.open(context, dialogJson);
    }

    /**
     * 跳转到隐私设置页面
     */
    public static void openPrivacySettingsPage(Context context) {
        String address = IdUtils.getBaseUrl() + "scenead-frontend/entry-set";
        String dialogJson = String.format(H5_DIALOG_FORMAT, address, "隐私设置");
        WebPageOpener.open(context, dialogJson);
    }


    /**
     * 跳转到应用设置界面
     */
    public static void openAppDetailsSettings() {
        // Opens the system app details screen through the utilcode AppUtils helper; no web page or
        // context is involved.
        AppUtils.launchAppDetailsSettings();
    }

}
