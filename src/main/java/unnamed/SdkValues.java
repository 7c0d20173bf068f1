/*
 * Keeps constant entry names in a nested class that cannot be instantiated. They are compile-time
 * string constants, so their values are inlined wherever other code uses them.
 */
package unnamed;

/**
 * Values the SDK's constants are taken from (IConstants.SdkEntries).
 */
public final class SdkValues {

    private SdkValues() {
    }

    /** The SDK's entry names, in order. */
    public static final class Entries {
        public static final String first = "first";
        public static final String second = "second";
        public static final String third = "third";
        public static final String fourth = "fourth";
        public static final String fifth = "fifth";

        private Entries() {
        }
    }
}
