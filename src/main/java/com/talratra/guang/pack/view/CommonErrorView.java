/*
 * A FrameLayout subclass with the constructors for code and for XML inflation; it adds no
 * behaviour of its own.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Root of the SDK's common error page (tap to retry). */
public class CommonErrorView extends FrameLayout {
    public CommonErrorView(Context context) {
        super(context);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
