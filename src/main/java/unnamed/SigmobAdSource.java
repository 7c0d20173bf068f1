package unnamed;

/**
 * The Sigmob ad network as a source of ads.
 */
public class SigmobAdSource extends AdConfigHolder {
    public static final String NAME = "Sigmob";

    @Override
    public String getSourceName() {
        return NAME;
    }

    @Override
    public String getVersion() {
        return AdSourceRegistry.getVersionName(NAME);
    }
}
