package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * A pool of cached ad loaders that can link named sub-pools below it.
 */
public interface AdLoaderPool {

    /**
     * 关联
     *
     * @param sub 子池
     */
    void linkSubPool(String na, AdLoaderPool sub);


    /**
     * 获取池的Name
     */
    String getPoolKey(String dName);

    /**
     * 获取配置的适配器池
     */
    Collection<? extends SortedSet<CachedAdItem>> getSortedLoaders();

    /**
     * 按广告位获取对象列表
     *
     * @return Set<CachedAdItem>
     */
    Set<CachedAdItem> getLoadersByAdPosition(String vPosId);

    /**
     * 获取可用的适配器
     *
     * @return Set<CachedAdItem>
     */
    Set<CachedAdItem> getLoadersByAdPositionFiltered(String vPosId, boolean onlyCsj);

    /**
     * 放入缓存适配器
     */
    void putLoader(String key, AdLoader adLoaderBase);

    /**
     * 获取缓存适配器
     */
    AdLoader pollLoader(String key, String strategyType, int retryCount);


    /** The best ad under key loaded in the given session, of a kind (0 waterfall, 1 bidding); left in the pool. */
    AdLoader findLoader(String key, String sessionId, int type);
}
