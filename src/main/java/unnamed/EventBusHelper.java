/*
 * Supplies the executor and logger the posters share, and runs each queued delivery. dispatch
 * copies the event and subscription out of the message first, so nothing reads the message after
 * PooledMessage.recycle. A subscription that went inactive while its event waited is skipped.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The bus side the posters (AsyncEventQueue) run on: the executor for background delivery, the
 * logger, and the delivery of a queued event to its subscriber method.
 */
public class EventBusHelper {
    private final ExecutorService executor;
    /**
     * The java.util.logging logger named EventBus; every helper gets the same one through the
     * logger registry.
     */
    private final Logger logger = Logger.getLogger("EventBus");

    /**
     * The default executor is a cached pool, which starts threads as needed and reuses idle ones.
     */
    public EventBusHelper() {
        this(Executors.newCachedThreadPool());
    }

    public EventBusHelper(ExecutorService executor) {
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Recycles the message, then invokes the subscriber method with its event, unless the
     * subscription was unregistered while the event waited.
     */
    public void dispatch(PooledMessage message) {
        Object event = message.obj;
        Subscription subscription = message.target;
        PooledMessage.recycle(message);
        if (!subscription.active) {
            return;
        }
        try {
            // A reflective call on the subscriber object; the subscription's method wrapper holds
            // the java.lang.reflect.Method in its own method field.
            subscription.method.method.invoke(subscription.target, event);
        } catch (InvocationTargetException e) {
            // An exception thrown by a subscriber is logged with its cause and swallowed, so one
            // failing subscriber does not end the delivering thread.
            logger.log(Level.SEVERE, "Could not dispatch event: " + event.getClass()
                    + " to subscribing class " + subscription.target.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            // An access failure means the method could not be called at all, and it is rethrown
            // unchecked.
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
