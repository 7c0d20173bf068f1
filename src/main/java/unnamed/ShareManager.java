/*
 * Shares web links, images or plain text to the SHARE_MEDIA.QQ, WEIXIN and WEIXIN_CIRCLE targets
 * through the UMeng social SDK, using the top activity that SceneAdSdk reports. Each public share
 * method forwards to a private per-target method. That method picks the content type, builds a
 * ShareAction and hands it to doShare, which attaches a logging listener and starts the share.
 * initUMeng and preInitUMeng configure the SDK with the channel from SceneAdSdk. One instance per
 * process is reached through getInstance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {


    public static ShareManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private Activity getCurrentActivity() {
        return SceneAdSdk.getTopActivity();
    }

    private void shareToQq(String title, String text, String url, String imgUrl) {
        SHARE_MEDIA media = SHARE_MEDIA.QQ;
        // A non-empty url wins and becomes a web card even if imgUrl is also set. With url empty
        // and imgUrl "a.png", an image is shared; with both empty, only text is sent. The two
        // WEIXIN methods below follow the same order.
        if (!TextUtils.isEmpty(url)) {
            shareWeb(media, title, text, url, imgUrl);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            shareImage(media, imgUrl);
        } else {
            shareText(media, text);
        }
    }

    private void shareWeixin(String title, String text, String url, String imageUrl) {
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        if (!TextUtils.isEmpty(url)) {
            shareWeb(media, title, text, url, imageUrl);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            shareImage(media, imageUrl);
        } else {
            shareText(media, text);
        }
    }

    private void shareWeixinCircle(String title, String text, String url, String imageUrl) {
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN_CIRCLE;
        if (!TextUtils.isEmpty(url)) {
            shareWeb(media, title, text, url, imageUrl);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            shareImage(media, imageUrl);
        } else {
            shareText(media, text);
        }
    }

    /**
     * The listener only logs start, result, error and cancel, so callers of the share methods
     * never learn the outcome.
     */
    private void doShare(ShareAction shareAction) {

        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger2.info("Wan", "UMShare onStart : shareMedia=" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Logger2.info("Wan", "UMShare onResult : shareMedia=" + share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Logger2.error("Wan", "UMShare onError : error=" + throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Logger2.info("Wan", "UMShare onCancel : shareMedia=" + share_media);
            }
        });

        shareAction.share();
    }

    private void shareImage(SHARE_MEDIA media, String filePath) {
        Activity activity = getCurrentActivity();
        UMImage image = new UMImage(activity, filePath);
        // The same path serves as both the full image and its thumbnail.
        UMImage thumb = new UMImage(activity, filePath);
        image.setThumb(thumb);
        ShareAction shareAction = new ShareAction(activity).withMedia(image).setPlatform(media);
        doShare(shareAction);
    }

    private void shareText(SHARE_MEDIA media, String text) {
        Activity activity = getCurrentActivity();
        ShareAction shareAction = new ShareAction(activity).withText(text).setPlatform(media);
        doShare(shareAction);
    }

    private void shareWeb(SHARE_MEDIA media, String title, String summary, String url, String thumbImgPath) {
        Activity activity = getCurrentActivity();

        UMWeb web = new UMWeb(url);
        // An empty title is left unset, but the description is set even when summary is null or
        // empty.
        if (!TextUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        web.setDescription(summary);

        // Only the two WEIXIN targets get a thumbnail. A QQ web share never carries thumbImgPath,
        // even when one is given.
        if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!TextUtils.isEmpty(thumbImgPath)) {
                UMImage thumb = new UMImage(activity, thumbImgPath);
                web.setThumb(thumb);
            }
        }

        ShareAction shareAction = new ShareAction(activity).withMedia(web).setPlatform(media);
        doShare(shareAction);
    }


    public void initUMeng(Application app) {
        // The channel is read from SceneAdSdk at call time, so it must already be available when
        // this runs.
        UMConfigure.init(app, "YOUR_UMENG_APP_KEY", SceneAdSdk.getChannel(), 1, "");
    }

    public void preInitUMeng(Application app) {
        UMConfigure.preInit(app, "YOUR_UMENG_APP_KEY", SceneAdSdk.getChannel());
        // SDK logging is switched on only when SceneAdSdk reports debug mode.
        UMConfigure.setLogEnabled(SceneAdSdk.isDebugMode());
    }


    public void shareQq(String title, String text, String url, String imgUrl) {
        shareToQq(title, text, url, imgUrl);
    }

    public void shareToWeixinCircle(String title, String text, String url, String imageUrl) {
        shareWeixinCircle(title, text, url, imageUrl);
    }

    public void shareToWeixin(String title, String text, String url, String imageUrl) {
        shareWeixin(title, text, url, imageUrl);
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ShareManager() {}

    public static final class SingletonHolder {
        /**
         * Created when the JVM first initializes SingletonHolder, which getInstance triggers.
         * Class initialization runs once, so concurrent first calls still share a single instance.
         */
        private final static ShareManager INSTANCE = new ShareManager();

        private SingletonHolder() {}

        public static ShareManager getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
