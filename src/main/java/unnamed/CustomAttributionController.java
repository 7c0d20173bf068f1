/*
 * Single yes/no hook the app implements for attribution.
 */
package unnamed;

/** Lets the app decide the attribution (activity channel) itself. */
public interface CustomAttributionController {
    boolean isCustomAttribution();
}
