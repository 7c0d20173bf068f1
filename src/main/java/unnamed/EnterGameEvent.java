/*
 * An immutable event whose from is fixed at construction.
 */
package unnamed;

/** Asks home to show the game list; from is the source tracked with it. */
public class EnterGameEvent {
    public final String from;

    public EnterGameEvent(String from) {
        this.from = from;
    }
}
