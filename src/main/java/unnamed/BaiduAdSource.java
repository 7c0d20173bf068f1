package unnamed;

/**
 * The Baidu ad network as a source of ads.
 */
public class BaiduAdSource extends AdConfigHolder {
}
