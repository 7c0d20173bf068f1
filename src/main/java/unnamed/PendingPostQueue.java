/*
 * A synchronized, singly linked queue. enqueue appends at the tail and wakes waiting threads,
 * pollNow takes from the head without blocking, and poll waits once when the queue is empty.
 */
package unnamed;

/**
 * First-in first-out queue of pending messages, linked through PooledMessage.next.
 */
public final class PendingPostQueue {
    private PooledMessage head;
    private PooledMessage tail;

    public synchronized void enqueue(PooledMessage message) {
        if (message == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // Head and tail are either both null or both set; a head with no tail breaks that rule, so
        // it is refused.
        if (tail != null) {
            tail.next = message;
            tail = message;
        } else if (head == null) {
            head = tail = message;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public synchronized PooledMessage pollNow() {
        PooledMessage message = head;
        if (head != null) {
            head = head.next;
            // Taking the last message clears tail too, which keeps the empty state as both null.
            if (head == null) {
                tail = null;
            }
        }
        return message;
    }

    public synchronized PooledMessage poll(int maxMillisToWait) throws InterruptedException {
        // Waits once, for up to maxMillisToWait (0 waits until notified). After a timeout, or a
        // wakeup with nothing queued, it returns null.
        if (head == null) {
            wait(maxMillisToWait);
        }
        return pollNow();
    }
}
