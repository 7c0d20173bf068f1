/*
 * Immutable pair holding an EventBus and an arbitrary value in public final fields.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public final class RequestPair {
    public final Object value;
    public final EventBus source;

    public RequestPair(EventBus source, Object value) {
        this.source = source;
        this.value = value;
    }
}
