/*
 * A bottom sheet for a running game that shows the game's icon, name, score and short description
 * from gameRequest.gameDetail and offers three actions. Add-to-desktop and exit each forward to
 * the Callback, dismiss the sheet and then report a click event tagged with the game's app id and
 * name, while cancel only dismisses. The companion show builds the sheet through XPopup with
 * outside touches ignored and no shadow, so only these buttons close it.
 */
package com.daltatix.yhyyb.game.bussiness.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.BarUtils
import com.lxj.xpopup.core.BottomPopupView
import com.daltatix.yhyyb.game.bussiness.R
import org.json.JSONObject
import unnamed.GameRequest
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.ReportManager
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class GameMoreDialog(context: Context, private val gameRequest: GameRequest, private val callback: Callback) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.wan_game_business_dialog_more
    }

    override fun onCreate() {
        super.onCreate()
        // Hides the navigation bar on the host window while the sheet is up; with no host window
        // this step is skipped.
        hostWindow?.let { BarUtils.setNavBarVisibility(it, false) }

        bottomPopupContainer.findViewById<ImageView>(R.id.ivGameIcon)?.let { iv ->
            ImageLoader.with(context)
                .load(gameRequest.gameDetail?.productIcon ?: "")
                .applyOptions(ImageOptions())
                .into(iv)
        }

        bottomPopupContainer.findViewById<TextView>(R.id.tvGameName)?.text = gameRequest.gameDetail?.productName ?: ""
        // A missing detail or a missing score shows 5.0, so the label never reads null.
        bottomPopupContainer.findViewById<TextView>(R.id.tvScore)?.text = "体验评价  ${gameRequest.gameDetail?.score ?: 5.0}分"
        bottomPopupContainer.findViewById<TextView>(R.id.tvSimpleDesc)?.text = gameRequest.gameDetail?.simpleDesc ?: ""


        bottomPopupContainer.findViewById<ImageView>(R.id.ivShortcut)?.setOnClickListener {
            callback.onAddDesktopClick()
            // The host callback runs before dismiss, and the analytics report is built after both,
            // so the action has already happened by the time the event is sent.
            dismiss()

            val properties = JSONObject().apply {
                put("view", "view_embed_function_frame")
                put("button", "button_add_desktop")
                put("embed_app_id", gameRequest.gameAppId)
                put("embed_app_name", gameRequest.gameAppName)
            }
            ReportManager.reportEvent("click", properties)
        }

        bottomPopupContainer.findViewById<ImageView>(R.id.ivExit)?.setOnClickListener {
            callback.onBackClick()
            dismiss()

            val properties = JSONObject().apply {
                put("view", "view_embed_function_frame")
                put("button", "button_back_wzkj")
                put("embed_app_id", gameRequest.gameAppId)
                put("embed_app_name", gameRequest.gameAppName)
            }
            ReportManager.reportEvent("click", properties)
        }

        // Cancel sends neither a callback nor a report.
        bottomPopupContainer.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener { dismiss() }
    }

    interface Callback {
        fun onBackClick()
        fun onAddDesktopClick()
    }

    companion object {
        fun show(activity: Activity, gameRequest: GameRequest, callback: Callback) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(GameMoreDialog(activity, gameRequest, callback))
                .show()
                .show()
        }
    }
}
