/*
 * Maps a long to a result, with factories that wrap a throwing function so any Throwable yields a
 * fallback value instead.
 */
package unnamed;

public interface LongProvider<R> {

    R provide(long value);

    class LongProviders {

        private LongProviders() {
            // do nothing.
        }

        public static <R> LongProvider<R> fromSupplier(
                ThrowingLongFunction<? extends R, Throwable> supplier
        ) {
            // Yields null whenever the supplier throws.
            return withDefault(supplier, null);
        }

        public static <R> LongProvider<R> withDefault(
                final ThrowingLongFunction<? extends R, Throwable> supplier,
                final R fallback
        ) {
            return new LongProvider<R>() {
                @Override
                public R provide(long t) {
                    try {
                        return supplier.apply(t);
                    } catch (Throwable e) {
                        // 出错时返回默认值
                    }
                    // Reached only when apply throws, including Errors, since Throwable is caught.
                    return fallback;
                }
            };
        }
    }
}
