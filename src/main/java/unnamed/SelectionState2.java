/*
 * Holds three boolean flags and an item list, with scans for a selected item and an unselected
 * item.
 */
package unnamed;

import java.util.List;

public class SelectionState2 {
    public boolean selectable;
    public boolean visible;
    public boolean dismissible;
    public List<Item> items;

    public Item findSelected() {
        // Returns the first selected item, or null if there is none; items must be non-null.
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    public Item findUnselected() {
        Item last = null;
        // Keeps overwriting last, so the result is the final unselected item in list order, not
        // the first.
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            if (!item.selected) {
                last = item;
            }
        }
        return last;
    }
}
