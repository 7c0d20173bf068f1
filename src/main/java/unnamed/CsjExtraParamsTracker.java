/*
 * Gives every CSJ-sourced loader of one request the same two extra values. The first is a sequence
 * number taken from IdGenerator when the tracker is built. The second is a PrimeRit taken from the
 * position id of the first CSJ loader passed to applyCsjExtras. fillBiddingExtras copies whatever
 * primeRit holds at that moment onto the CSJ loaders of a bidding group, so it writes null if no
 * CSJ loader has been applied yet.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class CsjExtraParamsTracker {
    private String primeRit;
    private int loaderSeq;

    public CsjExtraParamsTracker(String unitName) {
        this.primeRit = null;
        this.loaderSeq = IdGenerator.nextId();
        Logger2.debug(null, "【" + unitName + "】" + "生成本次请求的CSJ特有回传参数，AdLoaderSeq " + loaderSeq);
    }

    public void fillBiddingExtras(AdGroupBase group, String unitName) {
        Logger2.debug(null, "【" + unitName + "】" + "开始为bidding组补填充CSJ特有回传参数，adLoaderSeq " + loaderSeq + ", PrimeRit: " + primeRit);
        AdLoader current = group != null ? group.head : null;
        for (; current != null; current = current.getNextLoader()) {
            String vendor = current.getSource() != null ? current.getSource().getSourceType() : null;
            if ("CSJ".equals(vendor)) {
                current.primeRit = primeRit;
                current.loaderSeq = loaderSeq;
            }
        }
    }

    public void applyCsjExtras(AdLoader loader) {
        if (loader == null) {
            return;
        }
        // Unlike fillBiddingExtras, this path does not null-check the source, so the loader must
        // have one.
        String vendor = loader.getSource().getSourceType();
        if ("CSJ".equals(vendor)) {
            if (primeRit == null) {
                primeRit = loader.getPositionId();
                Logger2.debug(null, "【" + loader.getLogName() + "】" + "标识本次瀑布流请求，AdLoaderSeq " + loaderSeq + " CSJ另一特有回传参数 PrimeRit: " + primeRit);
            }
            loader.primeRit = primeRit;
            loader.loaderSeq = loaderSeq;
        }
    }
}
