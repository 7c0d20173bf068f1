/*
 * Abstract FrameLayout that a game container subclasses for its loading screen; each subclass owns
 * any animation it starts, as GameBusinessLoadingView cancels its animator in hide.
 */
package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import unnamed.GameRequest

/**
 * The view a game container shows over the page while the game loads: shown with
 * [showAndLoading], told the game once it is known, hidden when the game reports its launch.
 */
abstract class GameContainerLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    abstract fun showAndLoading()

    abstract fun onRunningGame(gameRequest: GameRequest)

    abstract fun hide()
}
