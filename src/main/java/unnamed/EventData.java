/*
 * setEnableNestedScroll returns the layout so calls can be chained.
 */
package unnamed;

/** The pull-to-refresh layout as its listeners and helpers see it. */
public interface EventData {
    EventData setEnableNestedScroll(boolean enabled);
}
