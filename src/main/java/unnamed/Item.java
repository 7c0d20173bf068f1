/*
 * A list entry whose public selected flag defaults to false.
 */
package unnamed;

/** One entry of a SelectionState2 list. */
public class Item {
    public boolean selected;
}
