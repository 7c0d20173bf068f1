/*
 * A TextView that turns off font padding and wraps every text it is given in a span. The span
 * shrinks each line's ascent and descent toward the measured glyph bounds, so the text sits
 * centred. setText sends each incoming text through getCustomText, which copies it into a
 * SpannableStringBuilder, so text set from XML is adjusted too.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs

/**
 * <pre>
 *     desc   : 自定义 [TextVew]，处理居中有异常的问题
 * </pre>
 */
class ExcludeFontPaddingTextView : AppCompatTextView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        includeFontPadding = false
    }

    private fun getCustomText(text: CharSequence?): SpannableStringBuilder? {
        if (text == null) {
            return null
        }
        val spannableStringBuilder = SpannableStringBuilder(text)
        val lineHeightSpan: LineHeightSpan = object : LineHeightSpan {
            override fun chooseHeight(
                    text: CharSequence,
                    start: Int,
                    end: Int,
                    spanstartv: Int,
                    lineHeight: Int,
                    fm: Paint.FontMetricsInt
            ) {
                val mRect = Rect()
                // The bounds cover the whole text drawn on one line with the view's paint, not
                // just the line being measured.
                paint.getTextBounds(text.toString(), 0, text.length, mRect)
                val originHeight = fm.descent - fm.ascent
                // The visible height is at least the text size, so short glyphs such as dashes
                // still keep a full-size line.
                val mTextHeight = Math.max(textSize.toInt(), mRect.bottom - mRect.top)
                val minGap = Math.min(
                        abs(fm.ascent - mRect.top),
                        fm.descent - mRect.bottom
                )
                // Half the gap between the font's line height and the visible text height.
                val extra = (originHeight - mTextHeight) / 2
                // When that half is smaller than both glyph-to-metric gaps, it is trimmed equally
                // from top and bottom, which keeps the text centred.
                if (extra < minGap) {
                    fm.ascent = (fm.ascent + extra)
                    fm.descent = (fm.descent - extra)
                } else {
                    // Otherwise the line is pinned to the glyph edge with the smaller gap.
                    // Example: ascent −30, descent 8, bounds −22..5, textSize 28. Then extra 5
                    // exceeds minGap 3, and the top gap 8 is not below the bottom gap 3, so
                    // descent becomes 5 and ascent 5 − 28 = −23.
                    if (abs(fm.ascent - mRect.top) < fm.descent - mRect.bottom) {
                        fm.ascent = (mRect.top)
                        fm.descent = (mTextHeight + fm.ascent)
                    } else {
                        fm.descent = (mRect.bottom)
                        fm.ascent = (fm.descent - mTextHeight)
                    }
                }
            }
        }
        // One span covers the whole text, so chooseHeight applies the same adjustment to each line
        // it covers.
        spannableStringBuilder.setSpan(lineHeightSpan, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(getCustomText(text), type)
    }
}
