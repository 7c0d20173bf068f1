/*
 * Single-method conversion from T to R, plus helpers that chain two mappers and wrap throwing
 * functions so failures return a fallback.
 */
package unnamed;

/**
 * 映射器。
 *
 * @param <T> 待映射对象特征类型。
 * @param <R> 映射结果类型。
 */
public interface Mapper<T, R> {

    /**
     * @param origin 原来的参数
     * @return 转换之后的结果
     */
    R apply(T origin);

    class Mappers {
        private Mappers() {
            // do nothing.
        }

        /**
         * Runs first, then feeds its result to second; with first parsing a string and second
         * doubling, "3" becomes 6.
         */
        public static <T, R, V> Mapper<T, V> compose(
                final Mapper<? super T, ? extends R> first,
                final Mapper<? super R, ? extends V> second
        ) {
            return new Mapper<T, V>() {
                @Override
                public V apply(T origin) {
                    return second.apply(first.apply(origin));
                }
            };
        }

        /**
         * Despite the parameter names, second runs before first: andThen(f, g) applies g then f,
         * by delegating to compose(second, first).
         */
        public static <V, T, R> Mapper<V, R> andThen(
                final Mapper<? super T, ? extends R> first,
                final Mapper<? super V, ? extends T> second
        ) {
            return compose(second, first);
        }

        /**
         * Returns null for any input whose conversion throws.
         */
        public static <T, R> Mapper<T, R> nullOnError(
                ThrowingFunction<? super T, ? extends R, Throwable> function
        ) {
            return withFallback(function, null);
        }

        public static <T, R> Mapper<T, R> withFallback(
                ThrowingFunction<? super T, ? extends R, Throwable> function,
                final R fallback
        ) {
            return new Mapper<T, R>() {
                @Override
                public R apply(T origin) {
                    try {
                        return function.apply(origin);
                    } catch (Throwable e) {
                        // ignore.
                    }
                    // Reached only when the function throws any Throwable; the exception itself is
                    // discarded.
                    return fallback;
                }
            };
        }
    }
}
