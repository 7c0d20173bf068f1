/*
 * A WebView request hook that turns game asset GETs into local file reads. interceptRequest keeps
 * only GET and passes on to interceptRequestUrl, which checks both filters, looks for the file
 * named by the MD5 hex of the full URL, and downloads it on a miss. Returning null hands the
 * request back to the WebView. Each new download is followed by a size trim of the whole
 * directory.
 */
package unnamed

import com.blankj.utilcode.util.EncryptUtils
import com.talratra.guang.base.net.BackendHost
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * Serves a game's static resources (GET, extension accepted by the filter and the url filter) from
 * a disk cache in [dir], fetching and storing them on a miss; the oldest files go when the cache
 * passes its size limit. Anything else, or a failed fetch, is left to the WebView.
 */
class CacheWebViewCallback private constructor(
    private val dir: File,
    private val extensionFilter: CacheExtensionFilter,
    private val maxCacheSize: Long,
    private val urlFilter: (String) -> Boolean
) : WebViewCallback {

    /**
     * The page and report callbacks do nothing here; only request interception is used.
     */
    override fun onPageStarted(webView: WebView?, url: String?, headers: MutableMap<String, String>?) {}

    override fun onEventReport(event: String?, data: String?) {}

    override fun onPageFinished(webView: WebView?, url: String?) {}

    override fun onRequestRecorded(url: String?, headers: MutableMap<String, String>?, body: String?) {}

    override fun interceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        request ?: return null
        if (!"GET".equals(request.method, ignoreCase = true)) return null
        return interceptRequestUrl(request.url?.toString())
    }

    override fun interceptRequestUrl(url: String?): WebResourceResponse? {
        if (url.isNullOrEmpty() || !url.startsWith("http")) return null
        if (!extensionFilter.accept(url) || !urlFilter(url)) return null
        // The key is the whole URL including the query, so ?v=1 and ?v=2 are cached as separate
        // files.
        val file = File(dir, EncryptUtils.encryptMD5ToString(url))
        if (!file.exists() && !fetch(url, file)) return null
        // The MIME type is guessed from the path alone, since a query would hide the extension;
        // unknown types fall back to octet-stream.
        val mime = URLConnection.guessContentTypeFromName(url.substringBefore('?')) ?: "application/octet-stream"
        return WebResourceResponse(mime, "utf-8", FileInputStream(file))
    }

    private fun fetch(url: String, file: File): Boolean {
        // The download goes into a .part file that is renamed only once complete, so a failed or
        // interrupted fetch never leaves a partial file under the final name.
        val part = File(dir, file.name + ".part")
        return try {
            // The fetch goes to the address BackendHost.rewrite returns, while the file stays
            // named after the original URL.
            val connection = URL(BackendHost.rewrite(url)).openConnection() as HttpURLConnection
            if (connection.responseCode != 200) return false
            connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
            part.renameTo(file) && trim()
        } catch (e: Exception) {
            part.delete()
            false
        }
    }

    private fun trim(): Boolean {
        // Oldest files go first, by modification time. With a 10 MB limit and files of 4, 5 and 3
        // MB (12 MB in all), the 4 MB oldest file is deleted and 8 MB remains.
        val files = dir.listFiles()?.sortedBy { it.lastModified() } ?: return true
        var total = files.sumOf { it.length() }
        for (f in files) {
            if (total <= maxCacheSize) break
            total -= f.length()
            f.delete()
        }
        return true
    }

    class Builder(private val dir: File, private val extensionFilter: CacheExtensionFilter) {
        /**
         * The default limit is unbounded, so trim deletes nothing unless maxCacheSize is set.
         */
        private var maxCacheSize = Long.MAX_VALUE
        private var urlFilter: (String) -> Boolean = { true }

        fun maxCacheSize(bytes: Long) = apply { maxCacheSize = bytes }

        fun urlFilter(filter: (String) -> Boolean) = apply { urlFilter = filter }

        fun build(): CacheWebViewCallback = CacheWebViewCallback(dir, extensionFilter, maxCacheSize, urlFilter)
    }
}
