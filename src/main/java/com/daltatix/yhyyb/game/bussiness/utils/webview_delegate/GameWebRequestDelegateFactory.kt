/*
 * Decides, per game request, whether the WebView's requests get a disk-cache delegate. It returns
 * null when the request has no game detail, when proxyTag is off, or when a cache directory cannot
 * be created. Otherwise it builds a CacheWebViewCallback rooted at embed_game_cache/<gameAppId>
 * under the app's internal cache path, capped at maxCacheBytes and limited to the extension set.
 * Callers reach the factory only through the lazily created shared instance.
 */
package com.daltatix.yhyyb.game.bussiness.utils.webview_delegate

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import unnamed.CacheExtensionFilter
import unnamed.CacheWebViewCallback
import unnamed.GameRequest
import unnamed.WebViewCallback

internal class GameWebRequestDelegateFactory private constructor() {

    /**
     * 创建委托用于代理WebView的请求
     */
    fun createRequestDelegate(gameRequest: GameRequest): WebViewCallback? {
        // A null return means no delegate is created for this request.
        val gameDetail = gameRequest.gameDetail ?: return null
        if (!gameDetail.proxyTag) {
            return null
        }

        // Each directory step returns null on failure, so a delegate is only built over a
        // directory that exists.
        val cacheParentDirPath = PathUtils.join(PathUtils.getInternalAppCachePath(), cacheDirName)
        if (!FileUtils.createOrExistsDir(cacheParentDirPath)) {
            return null
        }

        // A subdirectory per gameAppId keeps each game's cached files apart, for example
        // <cache>/embed_game_cache/<gameAppId>.
        val cacheDirPath = PathUtils.join(cacheParentDirPath, gameRequest.gameAppId)
        if (!FileUtils.createOrExistsDir(cacheDirPath)) {
            return null
        }

        return CacheWebViewCallback.Builder(FileUtils.getFileByPath(cacheDirPath), createExtensionFilter())
            .maxCacheSize(maxCacheBytes)
            // 始终认为url可用
            .urlFilter { true }
            .build()
    }

    /**
     * Each call builds a new filter, so delegates do not share one filter object.
     */
    private fun createExtensionFilter(): CacheExtensionFilter {
        return CacheExtensionFilter().apply {
            addExtensions(cacheExtensions)
        }
    }

    companion object {

        /**
         * Extensions handed to every filter created by createExtensionFilter.
         */
        private val cacheExtensions = setOf(
            "js",
            "json",
            "jpg",
            "png",
            "svg",
            "lh",
            "lm",
            "lani",
            "ttf",
            "lmat",
            "mp4",
            "avi",
            "lm",
            "atlas",
            "data",
            "wasm",
            "bundle",
            "gz",
            "xml",
           "hash",
        )

        /**
         * 缓存大小上限，单位字节
         */
        const val maxCacheBytes = 500L * 1024L * 1024L
        const val cacheDirName = "embed_game_cache"

        /**
         * The constructor is private, so this lazily built, synchronized instance is the only way
         * to get a factory.
         */
        val instance: GameWebRequestDelegateFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GameWebRequestDelegateFactory()
        }
    }
}
