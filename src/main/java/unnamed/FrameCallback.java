/*
 * This is a one-method interface, so a lambda can serve as the frame listener.
 */
package unnamed;

/**
 * Told the index of each frame an {@link AnimatedFrameDrawable} shows.
 */
public interface FrameCallback {
    void onFrame(int frameIndex);
}
