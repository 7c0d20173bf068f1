/*
 * An immutable wrapper that carries one bottom-pool config item into the load. The item is set at
 * construction and read back unchanged through getConfig.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;

/**
 * What a bottom-pool fill loads (AdWorker.loadWithBottomPool): the pool's config item, whose
 * sources fill the pool of its ad kind.
 */
public class BottomPoolLoadParam {
    private final BottomAdPoolConfig.BottomAdPoolConfigItem config;

    public BottomPoolLoadParam(BottomAdPoolConfig.BottomAdPoolConfigItem config) {
        this.config = config;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getConfig() {
        return config;
    }
}
