/*
 * A FrameLayout that adds no behaviour of its own; the (Context, AttributeSet) constructor is the
 * one layout inflation calls, and the single-argument one serves creation from code.
 */
package com.daltatix.yhyyb.game.bussiness.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Floating entry of the game splash page (fragment_game_splash's vGo2Wanzhuan); a plain container,
 * nothing calls into it.
 */
public class WanzhuanFloatEnter extends FrameLayout {

    public WanzhuanFloatEnter(Context context) {
        super(context);
    }

    public WanzhuanFloatEnter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
