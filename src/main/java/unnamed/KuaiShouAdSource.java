/*
 * Identifies this ad source to AdConfigHolder callers by the fixed NAME string.
 */
package unnamed;

/**
 * The KuaiShou ad network as a source of ads.
 */
public class KuaiShouAdSource extends AdConfigHolder {
    public static final String NAME = "KuaiShou";

    @Override
    public String getSourceName() {
        return NAME;
    }
}
