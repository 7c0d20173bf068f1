/*
 * An immutable event whose view id is fixed at construction.
 */
package unnamed;

/** Asks home to show the tab with this view id. */
public class SwitchTabEvent {
    public final String viewId;

    public SwitchTabEvent(String viewId) {
        this.viewId = viewId;
    }
}
