package unnamed;

/**
 * Immutable pair of a value and the helper it came from; neither field is checked for null.
 */
public final class RequestPair {
    public final Object value;
    public final EventBusHelper source;

    public RequestPair(EventBusHelper source, Object value) {
        this.source = source;
        this.value = value;
    }
}
