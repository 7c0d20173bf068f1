/*
 * Fixed-size indicator: each page gets a 16dp slot with a 6dp grey dot at its centre, and
 * slidingBg, twice a dot's width, is drawn over slot slidingPosition. setNumber changes only the
 * count, so initIndicator has to follow it to remeasure and redraw.
 */
package com.daltatix.yhyyb.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Page indicator: one dot per page and a highlight that slides between them as the pager scrolls.
 * updateSliding(-1, offset) slides the highlight in from before the first dot (wrap from last page).
 */
public class SlidingIndicator extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int slotWidth;
    private final int dotSize;
    private int number;
    private Drawable slidingBg;
    private float slidingPosition;

    public SlidingIndicator(Context context) {
        this(context, null);
    }

    public SlidingIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Example: density 2 gives slotWidth 32 px and dotSize 12 px, so five pages measure 160 px
        // wide.
        float density = context.getResources().getDisplayMetrics().density;
        slotWidth = (int) (16 * density);
        dotSize = (int) (6 * density);
        dotPaint.setColor(0xFFCCCCCC);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setIvSlidingBg(@DrawableRes int resId) {
        slidingBg = ContextCompat.getDrawable(getContext(), resId);
    }

    public void initIndicator() {
        slidingPosition = 0;
        requestLayout();
        invalidate();
    }

    public void updateSliding(int position, float positionOffset) {
        // Position -1 with offset 0.5 gives -0.5, which places the highlight half a slot left of
        // the first dot.
        slidingPosition = position + positionOffset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(slotWidth * number, widthMeasureSpec),
                resolveSize(dotSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotSize / 2f;
        for (int i = 0; i < number; i++) {
            canvas.drawCircle(i * slotWidth + slotWidth / 2f, radius, radius, dotPaint);
        }
        if (slidingBg != null) {
            // Example at density 2: slidingPosition 2 gives left = 2 × 32 + 4 = 68, a 24 px
            // highlight centred on the third dot at 80; the int cast truncates toward zero.
            int left = (int) (slidingPosition * slotWidth + (slotWidth - dotSize * 2) / 2f);
            // The highlight is dotSize tall from the top, matching the dots drawn with their
            // centres at y = radius.
            slidingBg.setBounds(left, 0, left + dotSize * 2, dotSize);
            slidingBg.draw(canvas);
        }
    }
}
