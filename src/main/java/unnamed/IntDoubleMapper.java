/*
 * Maps an int and a double to a result; the factory adapts a one-argument double function by
 * ignoring the int.
 */
package unnamed;

public interface IntDoubleMapper<R> {
    R apply(int x1, double x2);

    class Factory2 {
        private Factory2() {}

        public static <R> IntDoubleMapper<R> of(final DoubleToRFunction<? extends R> mapper) {
            NullChecks.requireNonNull(mapper);
            return new IntDoubleMapper<R>() {
                @Override
                public R apply(int unused, double value) {
                    return mapper.apply(value);
                }
            };
        }
    }
}
