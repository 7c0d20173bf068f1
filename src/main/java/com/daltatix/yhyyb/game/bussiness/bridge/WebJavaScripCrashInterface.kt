/*
 * Gives page JavaScript two bridge methods: one writes a message to the debug log, and the other
 * parses a JSON exception report off the calling thread.
 */
package com.daltatix.yhyyb.game.bussiness.bridge

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.Logger

class WebJavaScripCrashInterface {

    private val TAG = "WebJavaScripCrashInterface"
    /**
     * Parsing runs on the IO dispatcher, so the bridge call returns to JavaScript at once.
     */
    private val appScope = CoroutineScope(Dispatchers.IO)

    @JavascriptInterface
    fun printLog(message: String?) {
        // A null message is logged as the text "null", because toString on a null String? returns
        // that.
        Logger.d(TAG, message.toString())
    }


    @JavascriptInterface
    fun reportJSException(message: String?) {
        // A null report is dropped, and malformed JSON throws inside the coroutine, where it is
        // caught and printed, so it never reaches the JavaScript caller.
        if (message != null) {
            appScope.launch {
                try {
                    val json = JSONObject(message)
                    val name = json.optString("name", "")
                    val stacktrace = json.optString("stacktrace", "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

}
