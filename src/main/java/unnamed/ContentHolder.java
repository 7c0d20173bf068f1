/*
 * Hands its refresh layout to the helpers working on the content inside it.
 */
package unnamed;

/** Gives the content's helpers the refresh layout that holds it. */
public interface ContentHolder {
    EventData getRefreshLayout();
}
