package unnamed;

/**
 * The CSJ ad network as a source of ads.
 */
public class CsjAdSource extends AdConfigHolder {
}
