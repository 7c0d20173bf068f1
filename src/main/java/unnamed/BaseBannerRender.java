/*
 * A base for renderers; each subclass implements render to place one ad's picture.
 */
package unnamed;

/**
 * Puts a native ad's picture into an ad style view's banner container.
 */
public abstract class BaseBannerRender {
    public abstract void render(NativeAdWrapper<?> ad);
}
