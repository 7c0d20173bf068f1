/*
 * Implements WechatAuthApi by passing each request from the embedded game module to the host app's
 * helpers. These cover SDK init, web pages, the reward and cash-back fragments, WeChat login, home
 * navigation, A/B config checks and shortcuts. Most methods are one-line delegations. loginWechat
 * is the only one with logic: it turns the host's login result into a LoginResponse for the
 * caller's callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daltatix.yhyyb.embedded_game.GameCashBackRedPacketFragment;
import com.daltatix.yhyyb.embedded_game.GameRewardDetailFragment;

public class EmbeddedGameBridge implements  WechatAuthApi {

    @Override
    public void init() {
        SdkInitHelper.initOnce();
    }

    @Override
    public void openWebPage(@NonNull String title, @NonNull String url) {
        // Web pages open on the current top activity; when there is none, the request is dropped
        // without notice.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        NavigationHelper.launchWebPageWithParams(activity, title, url);
    }

    @Override
    public void showRewardDetail(@NonNull Context context, int jump, @NonNull String appId, @NonNull String productId, boolean isAd, @NonNull String adUrl) {
        GameRewardDetailFragment.showFragment(context, jump, appId, productId, isAd, adUrl);
    }

    @Override
    public void showCashBackRedPacket(@NonNull Context context, @NonNull String productId) {

        GameCashBackRedPacketFragment.showFragment(context, true ,productId);
    }

    @Override
    public void loginWechat(@NonNull LoginCallback2 callback) {
        NavigationHelper.loginWxForResult(
                SceneAdSdk.getApplication(),
                (isSuccess, resultBean, errorCode, msg) -> {
                    // On failure, only the message is passed to the callback.
                    if (!isSuccess) {
                        callback.onFailed(msg);
                        return;
                    }

                    // Profile fields start as empty strings, gender 0 and an empty privilege
                    // array. They keep these defaults when the result has no user info, and null
                    // fields read from user info are turned into "" by StringUtils.null2Length0.
                    String nickName = "";
                    int gender = 0;
                    String avatarUrl = "";
                    String country = "";
                    String province = "";
                    String city = "";
                    String language = "";
                    String[] privilege = new String[0];
                    if (resultBean.getUserInfo() != null) {
                        nickName = StringUtils.null2Length0(resultBean.getUserInfo().getNickName());
                        gender = resultBean.getUserInfo().getSex();
                        avatarUrl = StringUtils.null2Length0(resultBean.getUserInfo().getIconUrl());
                        country = StringUtils.null2Length0(resultBean.getUserInfo().getCountry());
                        province = StringUtils.null2Length0(resultBean.getUserInfo().getProvince());
                        city = StringUtils.null2Length0(resultBean.getUserInfo().getCity());
                        language = StringUtils.null2Length0(resultBean.getUserInfo().getLanguage());
                        // A null privilege array keeps the empty default, so the response receives
                        // an array rather than null.
                        if(resultBean.getUserInfo().getPrivilege() != null){
                            privilege = resultBean.getUserInfo().getPrivilege();
                        }
                    }
                    // Union id and open id also go through null2Length0, so they arrive as ""
                    // rather than null.
                    LoginResponse loginResponse = new LoginResponse(
                            StringUtils.null2Length0(resultBean.getUnionId()),
                            StringUtils.null2Length0(resultBean.getOpenId()),
                            nickName, gender,
                            avatarUrl, country,
                            province, city,
                            language,privilege);
                    callback.onSuccess(loginResponse);
                }
        );
    }

    @Override
    public void launchHomeFromFloat() {
        // Passes a fixed tracking tag when launching home.
        NavigationHelper.launchHomeWithTrack("from_float_wzkj");
    }

    @Override
    public boolean isConfigEnabled(@NonNull String scene, @NonNull String group) {
       return ConfigHelper.isAbGroup(scene, group);
    }

    @Override
    public void createShortcut(@NonNull Context context, @NonNull String name, @NonNull String packageName, @NonNull String url) {
        // Shortcut creation always adds the fixed source tag "from_more_function" to the request.
        ShortcutHelper.createShortcut(context,name,packageName,url,"from_more_function");
    }

}
