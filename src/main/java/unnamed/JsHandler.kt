package unnamed

import wendu.dsbridgex5.CompletionHandler

/** The DSBridge completion handler an asynchronous @JavascriptInterface method answers the page with. */
typealias JsHandler = CompletionHandler
