// Stand-in for DSBridge for X5 (wendu.dsbridgex5, not served): the handler an asynchronous
// @JavascriptInterface method gets as its second argument and answers the page through.
package wendu.dsbridgex5;

public interface CompletionHandler {
    /** Last answer: hands the value to the page's callback and drops the callback. */
    void complete(String retValue);

    void complete();

    /** Intermediate answer: the page's callback stays for later values. */
    void setProgressData(String value);
}
