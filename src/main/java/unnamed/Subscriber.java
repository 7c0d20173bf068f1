/*
 * The subscription names the receiver of the event, and the queuing is up to the implementer.
 */
package unnamed;

/**
 * Takes an event for a subscription and delivers it on its own thread.
 */
public interface Subscriber {
    void enqueue(Subscription subscription, Object event);
}
