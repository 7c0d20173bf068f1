/*
 * Describes one subscriber method by its Method, event type, thread mode, priority and sticky
 * flag. Equality compares a lazily built signature made of declaring class, method name and event
 * type, while the hash code comes from the Method.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public class SubscriptionMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final int priority;
    public final boolean sticky;
    public String signature;

    public SubscriptionMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Built at most once per instance under the lock. Its form is
     * "DeclaringClass#method(EventType", with no closing parenthesis.
     */
    private synchronized void buildSignature() {
        if (signature == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            signature = builder.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriptionMethod) {
            buildSignature();
            SubscriptionMethod otherSubscriptionMethod = (SubscriptionMethod)other;
            otherSubscriptionMethod.buildSignature();
            // Two entries are equal when their declaring class, method name and event type match,
            // whatever their thread mode, priority or sticky flag.
            return signature.equals(otherSubscriptionMethod.signature);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
