/*
 * Volley's default retry policy under an SDK name. All three values pass unchanged to
 * DefaultRetryPolicy.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;

/**
 * Timeout in milliseconds, number of retries and backoff multiplier of one request.
 */
public class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }
}
