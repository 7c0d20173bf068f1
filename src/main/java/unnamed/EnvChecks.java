/*
 * Both checks read the SDK config on every call, so a change to the privacy mode takes effect at
 * once. While there is no config yet, neither check is restricted.
 */
package unnamed;

/** Which device checks the SDK's privacy setting forbids. */
public final class EnvChecks {
    private EnvChecks() {
    }

    /**
     * A static-only holder nested in EnvChecks; neither class can be instantiated.
     */
    public static final class Checks {
        private Checks() {
        }

        /** In privacy pure mode the SIM state is not read. */
        public static boolean isSimInfoRestricted() {
            return isPureMode();
        }

        /** In privacy pure mode installed packages are not looked up. */
        public static boolean isPackageListRestricted() {
            return isPureMode();
        }

        private static boolean isPureMode() {
            YGSdkParams config = SceneAdSdk.getConfig();
            return config != null && config.isPrivacyPureMode();
        }
    }
}
