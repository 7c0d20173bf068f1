/*
 * Listens for host dialog show and hide events, acting only while the game is loaded and the event
 * tag equals the current uiBuilder's toString(). A hide under a LiveUiBuilder tries the start cash
 * back; a show queries cash back.
 */
package com.daltatix.yhyyb.game.bussiness.container

import unnamed.DialogNotificationListener
import unnamed.LiveUiBuilder
import unnamed.Logger

class FromAppDialogListener(private val fragment: GameContainerFragment) : DialogNotificationListener {

    override fun onDialogHide(showTag: String) {
        if (!fragment.bGameLoaded) {
            return
        }
        val uiBuilder = fragment.uiBuilder ?: return
        // The fragment passes this same string as showTag when it opens dialogs, so any other
        // dialog is ignored.
        if (showTag != uiBuilder.toString()) {
            return
        }
        when (uiBuilder) {
            is LiveUiBuilder -> {
                Logger.info("try2CashBackRedPacketReceiveOnStart")
                fragment.bridgeInterfaceProxy.tryReceiveCashBackOnStart()
            }
        }
    }

    override fun onDialogShow(showTag: String) {
        if (!fragment.bGameLoaded) {
            return
        }
        val uiBuilder = fragment.uiBuilder ?: return
        if (showTag != uiBuilder.toString()) {
            return
        }
        // Any matching dialog shown over a loaded game calls queryCashBackAfterReceive, whatever
        // the builder type.
        fragment.bridgeInterfaceProxy.queryCashBackAfterReceive()
    }
}
