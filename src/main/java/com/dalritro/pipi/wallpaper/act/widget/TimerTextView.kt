/*
 * Shows a millisecond duration as zero-padded hours, minutes and seconds. The text views come from
 * a layout named by the TimerTextView_layoutId attribute, which is inflated into this view once at
 * construction; setTime splits the value and writes each part to the view with the matching id.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.daltatix.yhyyb.game.bussiness.R
import java.util.concurrent.TimeUnit

class TimerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerTextView)
        val layoutResId = typedArray.getResourceId(R.styleable.TimerTextView_layoutId, 0)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(layoutResId, this)
    }

    private fun updateTimeViews(milliSeconds: Long) {
        // Milliseconds are truncated to whole seconds and negatives show as zeros. Example:
        // 3,725,000 ms gives 3725 s, then hours 1, minutes 62 − 60 = 2, seconds 3725 − 3600 − 120
        // = 5, shown as 01, 02, 05.
        var totalSeconds = milliSeconds / 1000
        if (totalSeconds < 0) {
            totalSeconds = 0L
        }
        val hours: Long = TimeUnit.SECONDS.toHours(totalSeconds)
        val minutes: Long = TimeUnit.SECONDS.toMinutes(totalSeconds) - TimeUnit.HOURS.toMinutes(hours)
        val seconds: Long = totalSeconds - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
        // Hours do not wrap at 24. The hour and minute views may be missing from the layout, but
        // the second view must exist or the !! throws.
        findViewById<TextView?>(R.id.tvHour)?.text = String.format("%02d", hours)
        findViewById<TextView?>(R.id.tvMinute)?.text = String.format("%02d", minutes)
        findViewById<TextView>(R.id.tvSecond)!!.text = String.format("%02d", seconds)
    }

    fun setTime(time: Long) {
        updateTimeViews(time)
    }
}
