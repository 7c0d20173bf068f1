package unnamed;

/**
 * The GDT ad network as a source of ads.
 */
public class GdtAdSource extends AdConfigHolder {
}
