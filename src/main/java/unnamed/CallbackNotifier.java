/*
 * Hands a success value or a failure message to a ResponseCallback2 by posting the call through
 * MainThreadExecutor.runOnMainThread. A null callback is ignored and nothing is posted.
 */
package unnamed;

public class CallbackNotifier {

    /**
     * 回调失败
     */
    public static void notifyFail(ResponseCallback2 callback, String errorMsg) {
        if (callback != null) {
            // The Runnable captures callback and errorMsg, so the values passed in are the ones
            // delivered.
            MainThreadExecutor.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    callback.onFail(errorMsg);
                }
            });
        }
    }

    /**
     * 回调成功
     */
    public static <T> void notifySuccess(ResponseCallback2<T> callback, T data) {
        if (callback != null) {
            MainThreadExecutor.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }
}
