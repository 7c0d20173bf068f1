/*
 * Use this when passing text that may be null to a setter that rejects null. Non-null values pass
 * through unchanged.
 */
package unnamed;

/** Text for protobuf setters, which refuse null: null becomes "". */
public final class SafeStrings {
    private SafeStrings() {
    }

    public static String nonNull(String value) {
        return value != null ? value : "";
    }
}
