/*
 * Supplies the drawable transition for image loads. Resources served from the memory cache get an
 * empty transition, so they appear at once. Every other source gets one cross-fade transition,
 * built lazily from the configured duration and flag and then reused. The nested builder gathers
 * those two settings, defaulting to 300 ms with the fade flag off, and passes them to the
 * constructor.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class CrossFadeTransitionFactory implements TransitionProvider<Drawable> {

    /**
     * Null until the first request that is not served from the memory cache; after that, the same
     * instance is returned to every caller.
     */
    private CrossFadeTransition cachedFactory;
    private final int durationMillis;
    private final boolean crossFadeEnabled;

    public CrossFadeTransitionFactory(int durationMillis, boolean crossFadeEnabled) {
        this.durationMillis = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    public static class CrossFadeFactoryBuilder {

        private static final int DEFAULT_DURATION_MS = 300;

        private final int durationMillis;
        // 是否需要淡入淡出
        private boolean crossFadeEnabled;

        public CrossFadeFactoryBuilder() {
            this(DEFAULT_DURATION_MS);
        }

        public CrossFadeFactoryBuilder(int durationMillis) {
            this.durationMillis = durationMillis;
        }

        public CrossFadeFactoryBuilder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
            this.crossFadeEnabled = isCrossFadeEnabled;
            return this;
        }

        public CrossFadeTransitionFactory build() {
            return new CrossFadeTransitionFactory(durationMillis, crossFadeEnabled);
        }
    }

    private ResourceTransition<Drawable> getCrossFadeFactory() {
        // 懒加载淡入淡出动画
        if (cachedFactory == null) {
            cachedFactory = new CrossFadeTransition(durationMillis, crossFadeEnabled);
        }
        return cachedFactory;
    }

    @Override
    public ResourceTransition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        return dataSource == DataSource.MEMORY_CACHE ? EmptyTransition.get() : getCrossFadeFactory();
    }
}
