/*
 * Buffers events for one subscription host and drains them on a single executor task at a time.
 * enqueue wraps the event in a pooled message and starts a worker only when none is running. run
 * keeps dispatching through the host until a timed poll and a second check under the lock both
 * find the queue empty. The running flag, guarded by this object's lock, keeps exactly one drain
 * loop alive per burst of events.
 */
package unnamed;

import java.util.logging.Level;

public final class AsyncEventQueue implements Runnable, Subscriber {

    private final EventBusHelper host;
    private final PendingPostQueue queue;

    private volatile boolean running;

    public AsyncEventQueue(EventBusHelper host) {
        this.host = host;
        this.queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PooledMessage pendingPost = PooledMessage.obtain(subscription, event);
        // Adding and testing running under the same lock that run uses to clear it means an event
        // is never queued while a finishing worker has already decided to stop.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                host.getExecutor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean stoppedIdle = false;
        try {
            try {
                while (true) {
                    PooledMessage pendingPost = queue.poll(1000);
                    if (pendingPost == null) {
                        // The recheck is made while holding the lock, so an enqueue that arrived
                        // after the timed poll either is seen here or sees running as false and
                        // starts a new worker.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.pollNow();
                            if (pendingPost == null) {
                                running = false;
                                stoppedIdle = true;
                                return;
                            }
                        }
                    }
                    host.dispatch(pendingPost);
                }
            } catch (InterruptedException e) {
                host.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Reached after an interrupt or a dispatch exception; clearing running lets the next
            // enqueue start a fresh worker, and any messages still queued wait until then.
            if (!stoppedIdle) {
                synchronized (this) {
                    running = false;
                }
            }
        }
    }

}
