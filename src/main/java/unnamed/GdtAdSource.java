/*
 * Adds only its source name, the NAME constant, on top of AdConfigHolder.
 */
package unnamed;

/**
 * The GDT (Tencent YLH) ad network as a source of ads.
 */
public class GdtAdSource extends AdConfigHolder {
    public static final String NAME = "GDT";

    @Override
    public String getSourceName() {
        return NAME;
    }
}
