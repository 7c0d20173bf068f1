/*
 * A latch that counts down at most once per integer type, so repeated signals of one type cannot
 * release waiters early; await blocks with or without a timeout.
 */
package unnamed;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CountdownByType {

    private final CountDownLatch latch;
    private final SparseBooleanArray signaled;

    public CountdownByType(int count) {
        latch = new CountDownLatch(count);
        signaled = new SparseBooleanArray();
    }

    private boolean isSignaled(int check) {
        return signaled.get(check);
    }

    private void markSignaled(int mark) {
        signaled.put(mark, true);
    }

    public void await() throws Exception {
        latch.await();
    }

    public boolean awaitTimeout(long timeout, TimeUnit timeUnit) throws Exception {
        return latch.await(timeout, timeUnit);
    }

    /**
     * Synchronized so the check and the mark are one step: with count 2, calling twice with type 5
     * leaves the latch at 1.
     */
    public synchronized void countDownOnce(int type) {
        if (!isSignaled(type)) {
            markSignaled(type);
            latch.countDown();
        }
    }
}
