/*
 * No-op implementation of TrackEventListener: every callback does nothing, from player view and
 * surface changes to refresh, load-more and refresh-state events. A subclass can override only the
 * callbacks it needs and leave the rest silent.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class RefreshListenerAdapter implements TrackEventListener
{
    @Override
    public void onSizeChanged(PlayerView playerView, int left, int top)
    {

    }

    @Override
    public void onScrollChanged(PlayerSurface playerSurface, int left, int visibile)
    {

    }

    @Override
    public void onVisibilityChanged(PlayerSurface playerSurface, boolean visibility)
    {

    }

    @Override
    public void onFocusChanged(PlayerView playerSurface, boolean visible)
    {

    }

    @Override
    public void onLayoutChanged(PlayerView playerSurface, int left, int top)
    {

    }

    /**
     * Receives visibility, alpha and three edge coordinates of a player view; all are ignored
     * here.
     */
    @Override
    public void onMeasured(PlayerView playerView, boolean visible, float alpha, int left, int top, int right)
    {

    }

    @Override
    public void onLoadMore(@NonNull EventData event)
    {

    }

    @Override
    public void onSurfaceMeasured(PlayerSurface playerSurface, boolean visible, float alpha, int left, int top, int right)
    {

    }

    /**
     * Gets both the previous and the new refresh state; neither is used.
     */
    @Override
    public void onStateChanged(@NonNull EventData event, @NonNull RefreshState oldState, @NonNull RefreshState newState)
    {

    }

    @Override
    public void onRefresh(@NonNull EventData event)
    {

    }

    @Override
    public void onSurfaceChanged(PlayerSurface playerSurface, int left, int visibile)
    {

    }
}
