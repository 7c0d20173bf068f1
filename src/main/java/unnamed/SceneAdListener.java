/*
 * Adds onStimulateEnd to the SDK's ad listener as a default no-op, so implementers need not
 * override it.
 */
package unnamed;

/**
 * The app's listener of a SceneAdController: the events of its ad. Every callback does nothing by
 * default, so a listener overrides only what it needs.
 */
public interface SceneAdListener extends AdListener2 {

    default void onStimulateEnd() {
    }
}
