/*
 * A plain FrameLayout type; the context-only constructor serves code, and the AttributeSet one
 * serves XML inflation.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Root of the SDK's common page-loading view. */
public class CommonPageLoading extends FrameLayout {
    public CommonPageLoading(Context context) {
        super(context);
    }

    public CommonPageLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
