/*
 * Custom view that draws a full-width rounded track and, over it, a rounded fill whose right edge
 * sits at width × progress / max.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A rounded horizontal bar filled to progress/max. */
class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33FFFFFF") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFB72E") }
    private val rect = RectF()

    var max = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress = 0
        set(value) {
            // Clamped against the current max, so max has to be set first; lowering max later
            // leaves progress as it was, and a negative max makes coerceIn throw.
            field = value.coerceIn(0, max)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (max > 0) {
            // Example: width 200, progress 30 and max 100 give a right edge of 60; the max > 0
            // check keeps a zero max from dividing.
            rect.right = width * progress.toFloat() / max
            canvas.drawRoundRect(rect, radius, radius, progressPaint)
        }
    }
}
