/*
 * Posted with an int code that subscribers read from the final field.
 */
package unnamed;

/** An EventBus event that carries only a code. */
public class IntEvent {
    public final int code;

    public IntEvent(int code) {
        this.code = code;
    }
}
