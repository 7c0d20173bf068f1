package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class AssetUriLoader<Data> implements ModelLoader<Uri, Data> {
    // file:///android_asset/ 的长度
    private static final int ASSET_PREFIX_LENGTH = 22;
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String ANDROID_ASSET_HOST = "android_asset";

    private final AssetManager assetManager;
    private final AssetFetcherFactory<Data> fetcherFactory;

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> fetcherFactory) {
        this.assetManager = assetManager;
        this.fetcherFactory = fetcherFactory;
    }

    /**
     * 构建加载数据
     * @param uri asset 的 uri 路径
     * @param width 宽度
     * @param height 高度
     * @param options 配置
     */
    @Override
    public LoadData<Data> buildLoadData(@NonNull Uri uri, int width, int height, @NonNull Options options) {
        // 去除 file:///android_asset/ 前缀，得到 asset 内的路径
        String asset = uri.toString().substring(ASSET_PREFIX_LENGTH);
        // The cache key wraps the whole URI, so equal URIs share cache entries.
        return new LoadData<>(new ObjectKey(uri), fetcherFactory.createFetcher(assetManager, asset));
    }

    /**
     * 是否能处理该 uri
     * @param uri 模型
     * @return 是否支持
     */
    @Override
    public boolean handles(@NonNull Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                // android_asset
                && ANDROID_ASSET_HOST.equals(uri.getPathSegments().get(0));
    }

    /**
     * asset 流
     */
    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {
        /**
         * This field is used only when build creates the loader. createFetcher uses the manager
         * passed in by the loader.
         */
        private final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher2<InputStream> createFetcher(AssetManager assetManager,String assetPath) {
            return new StreamAssetPathFetcher(assetManager, assetPath);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Passing this as the fetcher factory makes the loader produce StreamAssetPathFetcher
            // instances.
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * asset 文件描述符的工厂类
     */
    public static class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, AssetFetcherFactory<AssetFileDescriptor> {
        private final AssetManager assetManager;
        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public DataFetcher2<AssetFileDescriptor> createFetcher(AssetManager assetManager, String assetPath) {
            // Produces a fetcher that opens the asset as a file descriptor instead of a stream.
            return new FileDescriptorAssetPathFetcher(assetManager, assetPath);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * 抽象工厂
     * @param <Data> 数据
     */
    public interface AssetFetcherFactory<Data> {
        /**
         * 创建 asset 拉取器
         * @param assetManager asset Manager
         * @param assetPath assetPath
         */
        DataFetcher2<Data> createFetcher(AssetManager assetManager, String assetPath);
    }
}
