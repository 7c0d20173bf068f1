/*
 * A predicate over a value and its position. fromPredicate adapts a plain Predicate by ignoring
 * the index.
 */
package unnamed;

import java.util.function.Predicate;

public interface IndexedPredicate<T> {
    boolean test(int index, T value);

    class IndexedPredicates {
        private IndexedPredicates() {
        }

        /**
         * Because the adapter drops the index, its result depends only on the element.
         */
        public static <T> IndexedPredicate<T> fromPredicate(final Predicate<? super T> predicate) {
            NullChecks.requireNonNull(predicate);
            return new IndexedPredicate<T>() {
                @Override
                public boolean test(int index, T input) {
                    return predicate.test(input);
                }
            };
        }
    }
}
