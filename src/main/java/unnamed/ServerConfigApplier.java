/*
 * Stores one name in a volatile static field. getCompanyName returns null until apply has run, and
 * the latest apply wins.
 */
package unnamed;

/** Carries the app's company name to the server requests. */
public final class ServerConfigApplier {
    private static volatile String companyName;

    private ServerConfigApplier() {
    }

    public static void apply(String name) {
        companyName = name;
    }

    public static String getCompanyName() {
        return companyName;
    }
}
