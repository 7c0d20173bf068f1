/*
 * An immutable pair of strings; both are set once, and either may be null.
 */
package unnamed;

/** The body of an SDK event: its type and value. */
public class EventPayload {
    public final String type;
    public final String value;

    public EventPayload(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
