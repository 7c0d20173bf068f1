/*
 * Countdown-style ad view. The constructor starts an endless rotation on a decorative image and a
 * pulsing scale on the action button. setNativeDate re-flows the button label into two-character
 * lines. startCountdown installs a CountdownCallback that writes the remaining seconds into the
 * countdown text view. Most getters look their child up in rootView on each call, so rootView must
 * already be set by the superclass constructor.
 */
package unnamed;

import android.content.Context;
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

public class CountdownStyleView extends AdStyleView {
    private final TextView actionButton;

    public CountdownStyleView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);

        actionButton = rootView.findViewById(R.id.bottom_btn);
        View rotationImage = rootView.findViewById(R.id.fo_light);
        // Makes a full turn about the view's own centre every 6000 ms. Linear interpolation keeps
        // the speed constant, and a repeat count of -1 (Animation.INFINITE) makes it loop forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(6 * 1000L);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotationImage.startAnimation(rotateAnimation);

        // Grows from 90% to 105% of size about the centre in 200 ms, then reverses, looping
        // indefinitely so the button pulses.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9F, 1.05F, 0.9F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);

        actionButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public TextView getCountdownText() {
        return (TextView) rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_9;
    }

    @Override
    public TextView getActionButton() {
        return actionButton;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public void setNativeDate(NativeAdWrapper<?> wrapper) {
        super.setNativeDate(wrapper);
        String btnText = wrapper.getButtonText();
        // Labels of two characters or fewer, null labels and a missing button are left untouched
        // here.
        if (null != actionButton && null != btnText && btnText.length() > 2) {
            // Break the button text into lines of two characters
            String text = wrapper.getButtonText().replaceAll("(.{2})", "$1\n");
            String last = "\n";
            // For example, "ABCD" becomes "AB\nCD\n" and the trailing newline is trimmed, giving
            // "AB\nCD". "ABCDE" becomes "AB\nCD\nE", which has no trailing newline to trim.
            if (text.lastIndexOf(last) == text.length() - 1) {
                text = text.substring(0, text.length() - 1);
            }
            actionButton.setText(text);
        }
    }

    @Override
    public int getStyleType() {
        return 1;
    }

    @Override
    public void startCountdown() {
        // Each call builds a fresh callback bound to the countdown text view found at that moment.
        setCountdownHandler(new CountdownCallback(getCountdownText()));
    }

    @NonNull
    @Override
    public View getClickView() {
        return actionButton;
    }

    @Override
    public ImageView getExtraImage() {
        return null;
    }

    @Override
    public TextView getIconNameView() {
        return null;
    }

    /**
     * Turns countdown ticks into label text; when getTextView returns null, a tick does nothing.
     */
    public static class CountdownCallback extends CountdownListener {

        public CountdownCallback(TextView countdownText) {
            super(countdownText);
        }

        @Override
        public void onTick(int time) {
            TextView t = getTextView();
            if (t != null) {
                // Positive values are shown inside the formatted template; zero or negative values
                // switch to the fixed label with no number.
                if (time > 0) {
                    t.setText(String.format("限时%d秒领取", time));
                } else {
                    t.setText("限时领取");
                }
            }
        }
    }
}
