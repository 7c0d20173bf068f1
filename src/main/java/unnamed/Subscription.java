/*
 * Pairs a target object with one of its subscription methods and a volatile active flag, which
 * starts true and can be read from other threads without locking.
 */
package unnamed;

public final class Subscription {
    public final Object target;
    public final SubscriptionMethod method;
    public volatile boolean active;

    public Subscription(Object target, SubscriptionMethod method) {
        this.target = target;
        this.method = method;
        active = true;
    }

    /**
     * Targets compare by identity; hashCode uses the method's own hashCode, which equal methods
     * share.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return target == otherSubscription.target && method.equals(otherSubscription.method);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals, since identical targets share a hash code and equal
        // methods share theirs.
        return target.hashCode() + method.hashCode();
    }
}
