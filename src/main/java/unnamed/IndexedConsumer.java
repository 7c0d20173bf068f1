/*
 * Callback that receives an element together with its index. The nested factory builds instances
 * that hand the index to an index listener and the value to a value consumer.
 */
package unnamed;

public interface IndexedConsumer<T> {

    class IndexedConsumers {

        private IndexedConsumers() {
        }

        /**
         * Either argument may be null and is then skipped. When both are present, the listener
         * always runs before the consumer.
         */
        public static <T> IndexedConsumer<T> ofCallbacks(final IndexListener listener, final ValueConsumer<? super T> consumer) {
            return new IndexedConsumer<T>() {
                @Override
                public void accept(int index, T value) {
                    if (listener != null) {
                        listener.accept(index);
                    }
                    if (consumer != null) {
                        consumer.accept(value);
                    }
                }
            };
        }

        /**
         * The consumer is checked for null when the instance is built, not when accept is called.
         * The index is discarded.
         */
        public static <T> IndexedConsumer<T> ofConsumer(final ValueConsumer<? super T> consumer) {
            NullChecks.requireNonNull(consumer);
            return new IndexedConsumer<T>() {
                @Override
                public void accept(int index, T value) {
                    consumer.accept(value);
                }
            };
        }
    }

    void accept(int i, T t);
}
