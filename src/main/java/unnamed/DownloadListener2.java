/*
 * Keeps the AdLoader it was built for, as the TTAppDownloadListener of a CSJ ad's app download.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Follows the app download a CSJ ad starts, for the loader that showed it.
 */
public class DownloadListener2 implements TTAppDownloadListener {
    private final AdLoader loader;

    public DownloadListener2(AdLoader loader) {
        this.loader = loader;
    }
}
