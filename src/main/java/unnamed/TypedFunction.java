/*
 * Mapper from a type to itself, with a factory for the identity function.
 */
package unnamed;

public interface TypedFunction<T> extends Mapper<T, T> {

    class Identity {
        private Identity() {
        }

        public static <T> TypedFunction<T> identity() {
            // A new anonymous instance is created on each call.
            return new TypedFunction<T>() {
                @Override
                public T apply(T value) {
                    return value;
                }
            };
        }
    }
}
