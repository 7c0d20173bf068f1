/*
 * An immutable set of options for taking ads from a cache pool, built through Builder.create or
 * Builder.forKey, which do the same. The fields are package-private, so the pool reads them
 * directly. Unless set otherwise, removeFromPool is true and every other option is off or null, so
 * a bare request takes the first valid ad under its key.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * What to take out of a cache pool: the pool key, whether to remove what is taken, and the
 * filters and price rule that decide which cached ad may be taken.
 */
public class AdFetchRequest {
    final String key;
    final boolean removeFromPool;
    /** The loader now in use: may be taken again, and with compareEcpm only a better price is taken. */
    final AdLoader referenceLoader;
    final boolean compareEcpm;
    final boolean immediatelyContinue;
    final boolean includeNext;
    final boolean useCsjFullScreenGuide;
    final boolean onlyCsjFullScreenLoader;
    final String sourceFilter;
    /**
     * Null means no type filter; setTypeFilter and setAdPositionType write this same field, so
     * whichever is called last wins.
     */
    final Integer typeFilter;
    final String positionId;

    private AdFetchRequest(Builder b) {
        key = b.key;
        removeFromPool = b.removeFromPool;
        referenceLoader = b.referenceLoader;
        compareEcpm = b.compareEcpm;
        immediatelyContinue = b.immediatelyContinue;
        includeNext = b.includeNext;
        useCsjFullScreenGuide = b.useCsjFullScreenGuide;
        onlyCsjFullScreenLoader = b.onlyCsjFullScreenLoader;
        sourceFilter = b.sourceFilter;
        typeFilter = b.typeFilter;
        positionId = b.positionId;
    }

    public static final class Builder {
        private final String key;
        /**
         * The default is true, so a request that never calls setRemoveFromPool, such as the one
         * queryAds builds, removes its first match.
         */
        private boolean removeFromPool = true;
        private AdLoader referenceLoader;
        private boolean compareEcpm;
        private boolean immediatelyContinue;
        private boolean includeNext;
        private boolean useCsjFullScreenGuide;
        private boolean onlyCsjFullScreenLoader;
        private String sourceFilter;
        private Integer typeFilter;
        private String positionId;

        /**
         * The key is stored as given and must not be null, because the pool looks it up in a
         * ConcurrentHashMap, which throws on a null key.
         */
        private Builder(String key) {
            this.key = key;
        }

        public static Builder create(String key) {
            return new Builder(key);
        }

        public static Builder forKey(String key) {
            return new Builder(key);
        }

        public Builder setRemoveFromPool(boolean removeFromPool) {
            this.removeFromPool = removeFromPool;
            return this;
        }

        public Builder setReferenceLoader(AdLoader referenceLoader) {
            this.referenceLoader = referenceLoader;
            return this;
        }

        /**
         * This writes the same field as setReferenceLoader, and the later of the two calls wins.
         */
        public Builder setCurrentLoader(AdLoader currentLoader) {
            this.referenceLoader = currentLoader;
            return this;
        }

        public Builder setCompareEcpm(boolean compareEcpm) {
            this.compareEcpm = compareEcpm;
            return this;
        }

        public Builder setImmediatelyContinue(boolean immediatelyContinue) {
            this.immediatelyContinue = immediatelyContinue;
            return this;
        }

        public Builder setIncludeNext(boolean includeNext) {
            this.includeNext = includeNext;
            return this;
        }

        public Builder setUseCsjFullScreenGuide(boolean useCsjFullScreenGuide) {
            this.useCsjFullScreenGuide = useCsjFullScreenGuide;
            return this;
        }

        public Builder setOnlyCsjFullScreenLoader(boolean onlyCsjFullScreenLoader) {
            this.onlyCsjFullScreenLoader = onlyCsjFullScreenLoader;
            return this;
        }

        public Builder setSourceFilter(String sourceFilter) {
            this.sourceFilter = sourceFilter;
            return this;
        }

        public Builder setTypeFilter(Integer typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public Builder setPositionId(String positionId) {
            this.positionId = positionId;
            return this;
        }

        public Builder setAdPositionType(Integer adPositionType) {
            this.typeFilter = adPositionType;
            return this;
        }

        /**
         * The builder's values are copied, so setter calls made after build do not change a
         * request already built.
         */
        public AdFetchRequest build() {
            return new AdFetchRequest(this);
        }
    }
}
