package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;

import java.util.List;
import java.util.Queue;

/**
 * An implementation of a {@link android.widget.AbsListView.OnScrollListener} that will preload items
 * using a provided {@link ListPreloader.PreloadModelProvider} and sizes
 * as reported by a {@link ListPreloader.PreloadSizeProvider}.
 *
 *
 * @param <T> The type of the data backing the list.
 */
public class ListPreloader<T> implements AbsListView.OnScrollListener {

  /**
   * An interface that provides a list of resources the list should preload things for in order for
   * Glide to know what to preload.
   *
   * @param <U> The type of the data backing the list, used to fetch the preload data.
   */
  public interface PreloadModelProvider<U> {
    /**
     * Returns a list of resources the list should preload things for in order for Glide to know
     * what to preload.
     *
     * <p>For example, if you are loading avatars you might return a list containing the urls of
     * avatars that are shown in the view.
     *
     * @param position the ListView adapter's position representing the item being preloaded.
     * @return a list of the elements that need to be preloaded for the requested position,
     * these items will be passed to {@link #getPreloadRequest(Object)}.
     */
    @NonNull
    List<U> getPreloadItems(int position);

    /**
     * Returns a {@link RequestBuilder} to load the given preloadItem or null if no preload is
     * necessary.
     * Should return a request matching the one used to load the full sized image in the scrollable
     * item's {@link android.view.View},
     * * for example:
     * <code>
     *   RequestBuilder{Drawable} getPreloadRequest(String url) {
     *     return mRequestManager.load(url).fitCenter();
     *   }
     * </code>
     *
     * @param item one of the items returned by {@link #getPreloadItems(int)}.
     */
    @Nullable
    RequestBuilder<?> getPreloadRequest(@NonNull U item);
  }


  /**
   * A class capable of determining the size of a View given an optional position in the adapter.
   *
   * @param <T> The type of the data being preloaded.
   */
  public interface PreloadSizeProvider<T> {
    /**
     * Returns the width and height of the View that the preload item should have or null if no
     * preload should occur.
     *
     * @param item            One of the items returned by {@link ListPreloader.PreloadModelProvider#getPreloadItems(int)}.
     * @param adapterPosition The adapter position of the given item.
     * @param perItemPosition The index of the item in the list of preloadItems returned by
     *                        {@link ListPreloader.PreloadModelProvider#getPreloadItems(int)} or 0 if there was only one preload item.
     */
    @Nullable
    int[] getPreloadSize(@NonNull T item, int adapterPosition, int perItemPosition);
  }

  private int lastFirstVisible;
  private int lastLastVisible;
  private int visibleCount;
  /**
   * Starts at -1 so the first onScroll with firstVisibleItem 0 counts as scrolling down.
   */
  private int previousFirst = -1;
  // 是否是否滑动
  private boolean scrollingDown = true;
  private final PreloadModelProvider<T> modelProvider;
  private final PreloadSizeProvider<T> sizeProvider;
  private final int preloadCount;
  // 对象池
  private final TargetPool targetPool;
  // 请求管理者
  private final RequestManager requestManager;

  /**
   *
   * @param requestManager   请求管理者
   * @param modelProvider    回调
   * @param sizeProvider     获取容器大小接口
   * @param maxPreload1   获取预加载的数量
   */
  public ListPreloader(
          @NonNull RequestManager requestManager,
          @NonNull PreloadModelProvider<T> modelProvider,
          @NonNull PreloadSizeProvider<T> sizeProvider,
          int maxPreload1) {
    this.requestManager = requestManager;
    this.modelProvider = modelProvider;
    this.sizeProvider = sizeProvider;
    this.preloadCount = maxPreload1;
    // Pool holds maxPreload1 + 1 targets, e.g. 6 for 5; obtain rotates through them, so a target
    // is reused after that many requests.
    targetPool = new TargetPool(maxPreload1 + 1);
  }

  /**
   * Clears every pooled target when the direction flips; each obtain(0, 0) moves the head to the
   * tail, so the loop visits each target once.
   */
  private void preloadTargets() {
    for (int i = 0; i < targetPool.pool.size(); i++) {
      ListPreloader.PreloadRequestTarget target = targetPool.obtain(0, 0);
      requestManager.clear(target);
    }
  }

  /**
   * from < to means downward: positions [from, to) in rising order; otherwise [to, from) walked
   * from high to low. Example: from 10, to 15, lastFirstVisible 12, visibleCount 100 loads 12 to
   * 14.
   */
  private void preloadRange(int from, int to) {

    // 起始位置
    int minValue;
    // 结束位置
    int maxValue;
    if (from < to) {
      minValue = Math.max(lastFirstVisible, from);
      maxValue = to;
    } else {
      minValue = to;
      maxValue = Math.min(lastLastVisible, from);
    }

    // visibleCount holds totalItemCount, so indices are clamped to the adapter size and never go
    // below 0.
    maxValue = Math.min(visibleCount, maxValue);
    minValue = Math.min(visibleCount, Math.max(0, minValue));

    if (from < to) {
      for (int i = minValue; i < maxValue; i++) {
        preloadItems(modelProvider.getPreloadItems(i), i, true /*isIncreasing*/);
      }
    } else {
      for (int i = maxValue - 1; i >= minValue; i--) {
        List<T> items = modelProvider.getPreloadItems(i);
        preloadItems(items, i, false /*isIncreasing*/);
      }
    }

    // Stored crosswise: the next downward pass starts at or after maxValue, and the next upward
    // pass stops at or below minValue, so positions already preloaded are skipped.
    lastLastVisible = minValue;
    lastFirstVisible = maxValue;
  }

  /**
   *
   * @param position 初始化位置
   * @param isScrollDown 是否像下滑动
   */
  private void scrollDirectionChanged(int position, boolean isScrollDown) {
    // 滑动和上一次的滑动方向不一致
    if (scrollingDown != isScrollDown) {
      scrollingDown = isScrollDown;
      preloadTargets();
    }
    // 滑动的结束位置
    int end = isScrollDown ? position + preloadCount : position - preloadCount;
    preloadRange(position, end);
  }

  /**
   * Items are visited in the same direction as the scroll.
   */
  private void preloadItems(List<T> items, int position, boolean isIncreasing) {

    int itemCount = items.size();

    if (isIncreasing) {
      for (int i = 0; i < itemCount; i++) {
        T current = items.get(i);
        preloadItem(current, position, i);
      }
    } else {
      for (int i = itemCount - 1; i >= 0; i--) {
        T current = items.get(i);
        preloadItem(current, position, i);
      }
    }
  }

  /**
   * Skips null items, null sizes and null requests; each accepted request takes the next pooled
   * target sized from dimensions.
   */
  private void preloadItem(@Nullable T item, int position, int i) {
    if (item == null) {
      return;
    }
    int[] dimensions = sizeProvider.getPreloadSize(item, position, i);
    if (dimensions == null) {
      return;
    }

    @SuppressWarnings("unchecked")
    RequestBuilder<Object> preloadRequest = (RequestBuilder<Object>) modelProvider.getPreloadRequest(item);
    if (preloadRequest == null) {
      return;
    }
    preloadRequest.into(targetPool.obtain(dimensions[0], dimensions[1]));
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    // Do nothing.
  }

  /**
   * 滑动
   * @param listView
   * @param firstVisibleItem 第一个展示的位置
   * @param visibleItemCount 加载可视化区域内图片的总数
   * @param totalItemCount  所有图片的总数
   */
  @Override
  public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    // Nothing to do while the list has never had items and is still empty.
    if (visibleCount == 0 && totalItemCount == 0) {
      return;
    }


    // Direction comes from the first visible position; if it is unchanged, nothing is preloaded.
    // Scrolling down starts just past the last visible item.
    visibleCount = totalItemCount;
    if (firstVisibleItem > previousFirst) {
      scrollDirectionChanged(firstVisibleItem + visibleItemCount, true /*isScrollDown*/);
    } else if (firstVisibleItem < previousFirst) {
      scrollDirectionChanged(firstVisibleItem, false /*isScrollDown*/);
    }
    previousFirst = firstVisibleItem;
  }

  /**
   * 对象池
   */
  public static final class TargetPool {

    // 队列
    public final Queue<PreloadRequestTarget> pool;

    /**
     * Filled up front so poll never returns null while obtain keeps the size constant.
     */
    public TargetPool(int size) {
      pool = Util.createQueue(size);
      for (int i = 0; i < size; i++) {
        pool.offer(new PreloadRequestTarget());
      }
    }

    /**
     * Round-robin: the head is moved to the tail and returned; arguments are in (height, width)
     * order.
     */
    public PreloadRequestTarget obtain(int height, int width) {
      // 获取头部
      PreloadRequestTarget result = pool.poll();
      pool.offer(result);

      result.height = height;
      result.width = width;
      return result;
    }
  }

  /**
   * Target used only for sizing: the lifecycle and load callbacks do nothing, and getSize reports
   * the stored dimensions.
   */
  public static final class PreloadRequestTarget implements Target<Object> {
    public int width;
    public int height;
    @Nullable
    private Request request;

    @Override
    public void onStart() {
      // Do nothing.
    }

    @Override
    public void onStop() {
      // Do nothing.
    }

    @Override
    public void onDestroy() {
      // Do nothing.
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
      // Do nothing.
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
      // Do nothing.
    }

    @Override
    public void onResourceReady(
            @NonNull Object resource, @Nullable Transition<? super Object> transition) {
      // Do nothing.
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
      // Do nothing.
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
      cb.onSizeReady(height, width);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
      // Do nothing.
    }

    @Override
    @Nullable
    public Request getRequest() {
      return request;
    }

    @Override
    public void setRequest(@Nullable Request request) {
      this.request = request;
    }
  }
}
