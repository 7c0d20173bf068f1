/*
 * Static helpers that are never instantiated. requireNonNull throws a NullPointerException with no
 * message on null, and otherwise hands back its argument.
 */
package unnamed;

/**
 * Argument checks and primitive comparisons for the stream helpers.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * Compares without subtracting: compareInt(Integer.MIN_VALUE, 1) gives -1, where x - y would
     * overflow to a positive value.
     */
    public static int compareInt(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    public static int compareLong(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
