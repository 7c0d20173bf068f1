package unnamed;

/**
 * The KuaiShou ad network as a source of ads.
 */
public class KuaiShouAdSource extends AdConfigHolder {
}
