/*
 * A single-method hook the app implements; getHint returns its string.
 */
package unnamed;

/** A hint page shown before logout (the app names its class). */
public interface ExtraRewardProvider {
    String getHint();
}
