/*
 * Two-argument predicate over an int and a double, with an adapter that lifts a one-argument
 * DoublePredicate.
 */
package unnamed;

public interface IntDoublePredicate {

    boolean test(int value, double value2);

    class Factory2 {

        private Factory2() {
        }

        public static IntDoublePredicate create(final DoublePredicate source) {
            NullChecks.requireNonNull(source);
            return new IntDoublePredicate() {
                @Override
                public boolean test(int value, double value2) {
                    // The int argument is ignored, and only the double decides.
                    return source.test(value2);
                }
            };
        }
    }
}
