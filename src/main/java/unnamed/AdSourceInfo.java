/*
 * Mutable public fields; AdSourceRegistry keys entries by name and creates sources through
 * sourceClass's no-argument constructor.
 */
package unnamed;

/**
 * What an ad network's startup Initializer registers: its name, the classes of its source and
 * auxiliary, and its version.
 */
public class AdSourceInfo {
    public String name;
    public Class<? extends AdConfigHolder> sourceClass;
    public Class<?> auxiliaryClass;
    public int versionCode;
    public String versionName;
}
