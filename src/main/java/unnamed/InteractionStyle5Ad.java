/*
 * Interaction ad style built on its own layout. The constructor starts an endless rotation on the
 * light background and a pulsing scale on the button, when those views exist. The getters look up
 * views by id in rootView, which must already exist once the superclass constructor returns.
 * setNativeDate breaks the button text into two-character lines, and the nested callback writes a
 * timed countdown message into the countdown view.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle5Ad extends AdStyleView {
    private TextView adButton;

    @Override
    public void startCountdown() {
        // Wraps the countdown view as it is found at this moment; the callback writes into that
        // view.
        CountdownTextCallback callback = new CountdownTextCallback(getCountdownView());
        setCountdownListener(callback);
    }

    @Override
    public int getAdStyle() {
        return 1;
    }

    public InteractionStyle5Ad(Context context, ViewGroup container) {
        super(context, container);
        View light = rootView.findViewById(R.id.light_bg);
        if (light != null) {
            // Spins a full turn around the view's centre every 3000 ms at constant speed, with no
            // end.
            RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(3000);
            rotate.setRepeatCount(Animation.INFINITE);
            LinearInterpolator llin = new LinearInterpolator();
            rotate.setInterpolator(llin);
            light.startAnimation(rotate);
        }

        adButton = rootView.findViewById(R.id.ad_btn);
        if (adButton != null) {
            // Grows from 70% to 105% around the centre in 200 ms and then reverses, endlessly, so
            // the button pulses.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200);
            adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @NonNull
    @Override
    public View getClickView() {
        return adButton;
    }


    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    public TextView getCountdownView() {
       return rootView.findViewById(R.id.countdown_tv);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getAdButton() {
        return adButton;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_5;
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    /**
     * This style has neither a secondary icon nor a title view, so both getters return null.
     */
    @Override
    public ImageView getSecondaryIconView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getAdDescView() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public void setNativeDate(NativeAdWrapper<?> ad) {
        super.setNativeDate(ad);
        String buttonText = ad.getButtonText();
        // Button texts of two characters or fewer are left unchanged.
        if (adButton != null && buttonText != null && buttonText.length() > 2) {
            // Adds a newline after each pair of characters and drops the trailing one: "ABCD"
            // becomes "AB\nCD\n" and then "AB\nCD", while "ABCDE" becomes "AB\nCD\nE".
            String replace = ad.getButtonText().replaceAll("(.{2})", "$1\n");
            if (replace.lastIndexOf("\n") == replace.length() - 1) {
                replace = replace.substring(0, replace.length() - 1);
            }
            adButton.setText(replace);
        }
    }


    public static class CountdownTextCallback extends CountdownListener {

        public CountdownTextCallback(TextView textView) {
            super(textView);
        }

        @Override
        public void onCountdown(int countdownTime) {
            TextView countdownView = getTextView();
            if (countdownView != null) {
                // Html.fromHtml turns the span into a coloured run, so only the seconds figure is
                // shown in the highlight colour.
                countdownView.setText(Html.fromHtml(String.format("限时<font color=\"#FFF700\">%d秒</font>领取", countdownTime)));
            }
            // A negative time still writes the text first and then hides the view.
            if (countdownTime < 0) {
                ViewUtils.hide(countdownView);
            }
        }

    }
}
