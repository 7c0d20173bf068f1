/*
 * Maps each element of one interstitial ad layout to its view by id, and starts an endless pulsing
 * scale animation on the bottom button when constructed. That same button serves as both the
 * action button and the click view. No large image view is supplied, so getImageView returns null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 底部推荐按钮风格。
 */
public class BottomButtonStyleAd extends AdStyleView {

    private final TextView bottomButton;

    public BottomButtonStyleAd(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        bottomButton = rootView.findViewById(R.id.bottom_btn);
        // Scales from 90% to 105% on both axes, pivoting on the button's centre (0.5 of its own
        // width and height).
        ScaleAnimation scalAnimation = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scalAnimation.setRepeatMode(ScaleAnimation.REVERSE);//播放完动画之后逆序播放
        // A repeat count of -1 means infinite; with REVERSE, each 200 ms pass alternates between
        // growing and shrinking, giving a steady pulse.
        scalAnimation.setRepeatCount(-1);
        scalAnimation.setInterpolator(new AccelerateDecelerateInterpolator());//变化率
        scalAnimation.setDuration(200);
        bottomButton.setAnimation(scalAnimation);
        scalAnimation.start();
    }

    @NonNull
    @Override
    public View getClickView() {
        // The click target is the pulsing bottom button, not the root view.
        return getActionButton();
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_8;
    }

    @Override
    public TextView getTitleTextView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getSubtitleTextView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIconImageView() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public TextView getActionButton() {
        return bottomButton;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getCountdownTextView() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getDisplayType() {
        return 1;
    }

    @Override
    public ImageView getAdTagImageView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }
}
