/*
 * Concrete loading view: it inflates its layout into itself, animates the bar and label from 0 to
 * 99 while shown, fills in name and icon from the GameRequest, and cancels the animation when
 * hidden.
 */
package com.daltatix.yhyyb.game.bussiness.widget.loading

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.bumptech.glide.Glide
import com.daltatix.yhyyb.game.bussiness.databinding.WanGameBusinessLayoutLoadingBinding
import unnamed.GameRequest

/**
 * Loading view of a game: the game's icon and name once known, and a progress bar that runs up to
 * 99% until the game reports its launch.
 */
class GameBusinessLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GameContainerLoadingView(context, attrs) {
    private val binding = WanGameBusinessLayoutLoadingBinding.inflate(LayoutInflater.from(context), this, true)
    private var animator: ValueAnimator? = null

    override fun showAndLoading() {
        visibility = View.VISIBLE
        // Cancelling first means a repeated showAndLoading restarts from 0 instead of leaving two
        // animators writing to the same bar.
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, 99).apply {
            // After 8000 ms the animation ends at 99, and the bar stays there until hide.
            duration = 8000
            addUpdateListener {
                val value = it.animatedValue as Int
                binding.progressBar.progress = value
                binding.tvLoading.text = "加载中 $value%"
            }
            start()
        }
    }

    override fun onRunningGame(gameRequest: GameRequest) {
        binding.tvGameName.text = gameRequest.gameAppName
        val icon = gameRequest.gameDetail?.productIcon.orEmpty()
        // An empty or absent icon leaves ivGameIcon showing whatever it had before.
        if (icon.isNotEmpty()) {
            Glide.with(this).load(icon).into(binding.ivGameIcon)
        }
    }

    override fun hide() {
        animator?.cancel()
        visibility = View.GONE
    }
}
