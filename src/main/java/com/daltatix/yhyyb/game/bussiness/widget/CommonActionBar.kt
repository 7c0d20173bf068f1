/*
 * Inflates a top action bar layout and exposes setters for its back-button click and its title
 * text. Both views are looked up once during construction; if the layout lacks either id, the
 * matching setter does nothing.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daltatix.yhyyb.game.bussiness.R

/**
 * 顶部ActionBar
 */
class CommonActionBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var backButton : ImageView? = null
    private var titleView: TextView? = null

    init {
        initViews()
    }

    private fun initViews() {
        // Inflated with no parent and then added, so the root gets this FrameLayout's default
        // layout params instead of the ones declared in its XML.
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.wan_game_business_layout_common_actionbar, null)
        addView(view)
        backButton = view.findViewById(R.id.btn_back)
        titleView = view.findViewById(R.id.tv_title)
    }

    fun setBackClickListener(onClickListener: View.OnClickListener) {
        backButton?.setOnClickListener(onClickListener)
    }

    fun setTitle(title : CharSequence){
        titleView?.text = title
    }
}
