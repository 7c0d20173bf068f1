/*
 * Describes one subscriber class to an EventBus index and builds its SubscriptionMethod entries by
 * reflection. Subclasses pass in the subscriber class, an optional follow-up info class and a
 * sticky flag. createInfo instantiates the follow-up class. The find and create methods resolve a
 * declared method by name and event type.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractSubscriberInfo implements SubscriberInfo {
    private final Class subscriberClass;
    private final Class<? extends SubscriberInfo> infoClass;
    private final boolean sticky;

    public AbstractSubscriberInfo(Class subscriberClass, Class<? extends SubscriberInfo> infoClass, boolean sticky) {
        this.subscriberClass = subscriberClass;
        this.infoClass = infoClass;
        this.sticky = sticky;
    }

    @Override
    public Class getSubscriberClass() {
        return subscriberClass;
    }

    @Override
    public SubscriberInfo createInfo() {
        // With no info class configured, null is returned before any reflection is tried.
        if (infoClass == null) {
            return null;
        }
        try {
            // Needs an accessible no-argument constructor; either reflective failure is rethrown
            // as an unchecked RuntimeException that carries the cause.
            return infoClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }

    /**
     * Shortcut for POSTING mode, priority 0 and non-sticky; this per-method sticky value is
     * independent of the class-level sticky field.
     */
    public SubscriptionMethod findMethod(String methodName, Class<?> eventType) {
        return createMethod(methodName, eventType, ThreadMode.POSTING, 0, false);
    }

    public SubscriptionMethod findMethodWithMode(String methodName, Class<?> eventType, ThreadMode threadMode) {
        return createMethod(methodName, eventType, threadMode, 0, false);
    }

    public SubscriptionMethod createMethod(String methodName, Class<?> eventType, ThreadMode threadMode,
                                           int priority, boolean sticky) {
        try {
            // getDeclaredMethod only sees methods declared directly on subscriberClass, not
            // inherited ones, that take exactly one parameter of type eventType; any other
            // signature lands in the catch.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriptionMethod(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            throw new EventBusException("Could not find subscriber method in " + subscriberClass +
                    ". Maybe a missing ProGuard rule?", e);
        }
    }
}
