/*
 * createInfo returns the info of the superclass, so a caller can walk up the class hierarchy until
 * it gets null.
 */
package unnamed;

/**
 * What the bus knows of a subscriber class before scanning it: the class, whether its events are
 * sticky, and the info of the class it extends (null when there is none).
 */
public interface SubscriberInfo {
    Class getSubscriberClass();

    SubscriberInfo createInfo();

    boolean isSticky();
}
