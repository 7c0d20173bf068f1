package unnamed

import wendu.dsbridgex5.CompletionHandler

/** Another name of the DSBridge completion handler (see [JsHandler]). */
typealias BridgeHandler = CompletionHandler
