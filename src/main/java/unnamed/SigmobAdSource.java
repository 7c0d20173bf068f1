package unnamed;

/**
 * The Sigmob ad network as a source of ads.
 */
public class SigmobAdSource extends AdConfigHolder {
}
