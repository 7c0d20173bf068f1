/*
 * Supplies a duration as a long. The nested factory adapts a supplier that may throw, so that any
 * Throwable becomes a fixed fallback value.
 */
package unnamed;

public interface DurationSupplier {

    class DurationSuppliers {

        private DurationSuppliers() {
        }

        /**
         * A supplier that fails yields 0.
         */
        public static DurationSupplier ofSupplier(final ThrowingLongSupplier<Throwable> supplier) {
            return ofSupplierOr(supplier, 0L);
        }

        public static DurationSupplier ofSupplierOr(final ThrowingLongSupplier<Throwable> supplier, final long durationWhenFailure) {
            return new DurationSupplier() {
                @Override
                public long getDuration() {
                    // The supplier is called again on every getDuration. Any Throwable, errors
                    // included, returns the fallback instead of propagating.
                    try {
                        return supplier.get();
                    } catch (Throwable t) {
                        return durationWhenFailure;
                    }
                }
            };
        }

    }

    long getDuration();
}
