package unnamed;

/**
 * The CSJ (Pangle) ad network as a source of ads.
 */
public class CsjAdSource extends AdConfigHolder {
    public static final String NAME = "CSJ";

    @Override
    public String getSourceName() {
        return NAME;
    }

    @Override
    public String getVersion() {
        return AdSourceRegistry.getVersionName(NAME);
    }
}
