/*
 * Holds a countdown's text view and passes each countdown value to onTick, which does nothing
 * until a subclass overrides it.
 */
package unnamed;

import android.widget.TextView;

/**
 * Shows an ad style view's countdown in its text view: told each second what is left, then -1
 * when it has run out.
 */
public abstract class CountdownListener {
    private final TextView textView;

    public CountdownListener(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void onCountdown(int countdownTime) {
        onTick(countdownTime);
    }

    public void onTick(int time) {
    }
}
