/*
 * Callback taking an int index, with helpers that chain two callbacks or wrap a throwing callback
 * so its failures are swallowed or redirected to a fallback.
 */
package unnamed;

public interface IndexListener {
    void accept(int index);

    class CallbackUtils {
        private CallbackUtils() {
        }

        /**
         * Calls first then second with the same index; if first throws, second is not called.
         */
        public static IndexListener combine(IndexListener first, IndexListener second) {
            return new IndexListener() {
                @Override
                public void accept(int index) {
                    first.accept(index);
                    second.accept(index);
                }
            };
        }

        public static IndexListener catching(ThrowingIntCallback<Throwable> callback) {
            return catchingWithFallback(callback, null);
        }

        /**
         * Any Throwable from the callback, errors included, is caught; with a null fallback the
         * index is silently dropped, otherwise the fallback receives the same index.
         */
        public static IndexListener catchingWithFallback(ThrowingIntCallback<Throwable> callback, IndexListener fallback) {
            return new IndexListener() {
                @Override
                public void accept(int index) {
                    try {
                        callback.accept(index);
                    } catch (Throwable t) {
                        if (fallback != null) {
                            fallback.accept(index);
                        }
                    }
                }
            };
        }
    }
}
