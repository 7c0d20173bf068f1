/*
 * Callbacks for a WebView host: page start, with headers, and page finish; events reported by the
 * page; recorded requests with headers and body; and request interception by URL or by request
 * object.
 */
package unnamed;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public interface WebViewCallback {
    void onPageStarted(WebView webView, String url, Map<String, String> headers);

    void onEventReport(String event, String data);

    void onPageFinished(WebView webView, String url);

    /**
     * The two interception overloads take a bare URL string or a full request object.
     */
    WebResourceResponse interceptRequestUrl(String url);

    WebResourceResponse interceptRequest(WebResourceRequest request);

    void onRequestRecorded(String url, Map<String, String> headers, String body);
}
