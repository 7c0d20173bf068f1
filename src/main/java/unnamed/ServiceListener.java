/*
 * One callback per key, and the receiver must cast the untyped data itself.
 */
package unnamed;

/** A listener bound to a service key of the SDK. */
public interface ServiceListener {
    void onEvent(String key, Object data);
}
