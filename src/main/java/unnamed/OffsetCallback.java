/*
 * One call carries both flags, so a receiver sets refresh and load-more together from it.
 */
package unnamed;

/** Told, as an app bar scrolls, whether refresh (bar fully out) and load-more (bar fully in) may start. */
public interface OffsetCallback {
    void onAppBarStateChanged(boolean enableRefresh, boolean enableLoadMore);
}
