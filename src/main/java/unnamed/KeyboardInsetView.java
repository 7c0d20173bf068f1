package unnamed;

/**
 * A view that takes the keyboard's height itself instead of as bottom padding.
 */
public interface KeyboardInsetView {
    /** The keyboard's bottom inset in px, or 0 once it is hidden. */
    void setKeyboardInsetHeight(int height);
}
