/*
 * Defines a keyed store of cached responses, and the entry type that holds the body, headers, an
 * etag and several timestamps. The entry itself decides expiry and staleness by comparing its
 * expireTime and staleTime with a given clock value. The no-argument checks read the system clock
 * and delegate to the "At" forms.
 */
package unnamed;

import com.android.volley.Header;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface CacheStore {

    void initialize();

    /**
     * 不存在返回 null
     */
    @Nullable
    CacheEntry get(String key);

    /**
     * 添加对应的缓存
     */
    void put(String key, CacheEntry entry);

    /**
     * Whether fullExpire changes the stored entry differently is left to each implementation.
     */
    void invalidate(String key, boolean fullExpire);

    /**
     * 移除对应的缓存
     */
    void remove(String key);

    void clear();

    /**
     * The timestamp fields are plain longs compared directly against System.currentTimeMillis(),
     * so they are read as epoch milliseconds.
     */
    class CacheEntry {
        public String etag;

        public long timestamp;

        public long refreshTime;

        /**
         * 缓存过期时间
         */
        public long expireTime;

        /**
         * 缓存刷新时间
         */
        public long staleTime;

        public List<Header> headers;

        /** 缓存数据 */
        public byte[] data;

        /**
         * Starts as the shared immutable empty map, so callers must assign a new map rather than
         * put into this default.
         */
        public Map<String, String> extras = Collections.emptyMap();

        /**
         * 判断缓存是否过期
         * @return true 缓存已经过期
         */
        public boolean isExpired() {
            return isExpiredAt(System.currentTimeMillis());
        }

        /**
         * 判断缓存是否过期
         *
         * @param now 当前时间戳
         * @return true 缓存已经过期
         */
        public boolean isExpiredAt(long now) {
            // The test is strict: with expireTime 1000, now 1000 is not yet expired but now 1001
            // is.
            return expireTime < now;
        }

        /**
         * 判断缓存是否需要刷新
         * @return true 缓存需要刷新
         */
        public boolean isStale() {
            return isStaleAt(System.currentTimeMillis());
        }


        /**
         * 判断缓存是否需要刷新
         *
         * @param now 当前时间戳
         * @return true 缓存需要刷新
         */
        public boolean isStaleAt(long now) {
            // The test is strict: with staleTime 500, now 500 is still fresh and now 501 is stale.
            return staleTime < now;
        }
    }
}
