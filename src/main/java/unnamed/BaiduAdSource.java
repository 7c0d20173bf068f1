package unnamed;

/**
 * The Baidu ad network as a source of ads.
 */
public class BaiduAdSource extends AdConfigHolder {
    public static final String NAME = "baidu";

    @Override
    public String getSourceName() {
        return NAME;
    }

    @Override
    public String getVersion() {
        return AdSourceRegistry.getVersionName(NAME);
    }
}
