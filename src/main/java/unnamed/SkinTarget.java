package unnamed;

/**
 * A view that a {@link ThemeApplier} restyles when the skin changes.
 */
public interface SkinTarget {
}
