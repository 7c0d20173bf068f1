/*
 * Combines player and player-state callbacks with view events from PlayerView and PlayerSurface.
 * The events cover size, scroll, visibility, focus, layout, measurement and surface size changes.
 * The interface has no default methods, so an implementation must provide every callback.
 */
package unnamed;

/**
 * Extends PlayerListener and PlayerStateListener, so an implementation must also implement their
 * methods.
 */
public interface TrackEventListener extends PlayerListener, PlayerStateListener {

    /**
     * 当{@link PlayerView}大小改变时调用
     *
     * @param playerView 视图
     * @param width      宽度
     * @param height     高度
     */
    void onSizeChanged(PlayerView playerView, int width, int height);

    /**
     * 当{@link PlayerSurface}滚动时,调用
     *
     * @param playerSurface 保存视图
     * @param xScroll       chang x
     * @param yScroll       chang y
     */
    void onScrollChanged(PlayerSurface playerSurface, int xScroll, int yScroll);

    /**
     * 当{@link PlayerSurface}视图可见性发生改变时调用
     *
     * @param playerSurface 保存视图
     * @param visibility    visibility
     */
    void onVisibilityChanged(PlayerSurface playerSurface, boolean visibility);

    /**
     * Takes PlayerView, like onSizeChanged, rather than PlayerSurface.
     */
    void onFocusChanged(PlayerView playerView, boolean focus);

    /**
     * 当{@link PlayerView}布局改变时调用
     *
     * @param playerSurface 视图
     * @param w             宽度
     * @param h             高度
     */
    void onLayoutChanged(PlayerView playerSurface, int w, int h);

    /**
     * 当{@link PlayerView}测量完成时调用
     *
     * @param playerView  视图 view
     * @param adjust      是否是 adjust 模式
     * @param adjustX     adjust x
     * @param adjustY     adjust y
     * @param windowWidth  window width
     * @param windowHeight window height
     */
    void onMeasured(PlayerView playerView, boolean adjust, float adjustX, int adjustY, int windowWidth, int windowHeight);

    /**
     * 当{@link PlayerSurface}测量完成时调用
     *
     * @param playerSurface 视图 view
     * @param adjust        Adjust
     * @param adjustX       Adjust X
     * @param adjustY       Adjust Y
     * @param windowWidth    window width
     * @param windowHeight   window height
     */
    void onSurfaceMeasured(PlayerSurface playerSurface, boolean adjust, float adjustX, int adjustY, int windowWidth, int windowHeight);

    /**
     * 当{@link PlayerSurface}的尺寸发生改变时调用
     *
     * @param playerSurface 视图
     * @param width         宽度
     * @param height        高度
     */
    void onSurfaceChanged(PlayerSurface playerSurface, int width, int height);
}
