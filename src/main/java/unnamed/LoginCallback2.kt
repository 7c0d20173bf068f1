/*
 * Success goes through onSuccess to onLoginSuccess, which does nothing unless overridden; onFailed
 * must be implemented.
 */
package unnamed

/** Result of a WeChat login the game asked the host for. */
interface LoginCallback2 {
    fun onSuccess(data: LoginResponse) {
        onLoginSuccess(data)
    }

    fun onLoginSuccess(response: LoginResponse) {}

    fun onFailed(message: String)
}
