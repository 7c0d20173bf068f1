/*
 * Bare data: reCallState and reCallTime stay false and 0 until filled.
 */
package unnamed;

/** The secondary attribution (re-call) of an attribution answer. */
public class ReCallBean {
    public boolean reCallState;
    public long reCallTime;
}
