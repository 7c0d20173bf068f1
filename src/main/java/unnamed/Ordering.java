/*
 * Comparator wrapper offering Java 8 style helpers: factories build an Ordering from a key
 * extractor, a key comparator or null handling, and instance methods chain further comparisons.
 * Each Ordering wraps one comparator and never changes; reversed and the thenComparing methods
 * return new Orderings whose comparators call the current one first. Shared natural and
 * reverse-natural instances are cast to the caller's type instead of being created on each call.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;

/**
 * 继承自内置的比较工具
 */
public final class Ordering<T> implements Comparator<T> {

    /**
     * The comparator every compare call delegates to.
     */
    private final Comparator<? super T> comparator;

    public Ordering(Comparator<? super T> comparator) {
        this.comparator = comparator;
    }

    /**
     * Static access to the wrapped comparator, used by thenComparing to reach the outer instance's
     * comparator.
     */
    public static <T> Comparator<? super T> comparatorOf(Ordering<T> ordering) {
        return ordering.comparator;
    }

    public static <T> Ordering<T> of(Comparator<T> c) {
        return new Ordering<>(c);
    }


    /**
     * 生成自然排序的Ordering对象
     */
    private static final Ordering<Comparable<Object>> NATURAL_ORDER = new Ordering<>(new Comparator<Comparable<Object>>() {
        @Override
        public int compare(Comparable<Object> o1, Comparable<Object> o2) {
            // compareTo is called on the first argument, so a null there throws
            // NullPointerException; wrap this order in nullsFirstWith or nullsLastWith when nulls
            // can occur.
            return o1.compareTo(o2);
        }
    });



    /**
     * Function 获取排序属性值
     */
    public static <T, U extends Comparable<? super U>> Ordering<T> comparing(
            final Mapper<? super T, ? extends U> mapper) {
        NullChecks.requireNonNull(mapper);
        return of(new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // Keys are compared with the first key's compareTo, so the mapper must not return
                // null for the first argument.
                return mapper.apply(o1).compareTo(mapper.apply(o2));
            }
        });
    }

    /**
     * Function 获取排序属性值，确定用那个比较
     */
    public static <T, U> Ordering<T> comparingWithComparator(
            final Mapper<? super T, ? extends U> mapper,
            final Comparator<? super U> comparator) {
        NullChecks.requireNonNull(mapper);
        NullChecks.requireNonNull(comparator);
        return of(new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                U key1 = mapper.apply(o1);
                U key2 = mapper.apply(o2);
                // Null keys are passed straight to the supplied comparator, so combine it with
                // nullsFirstWith or nullsLastWith when keys can be null.
                return comparator.compare(key1, key2);
            }
        }
        );
    }

    /**
     * 获取double属性值的提取
     */
    public static <T> Ordering<T> comparingDouble(DoubleMapper<? super T> mapper) {
        NullChecks.requireNonNull(mapper);
        return of(new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                // Double.compare treats NaN as greater than every other value and orders -0.0
                // before 0.0, unlike the < and == operators.
                return Double.compare(mapper.measure(o1), mapper.measure(o2));
            }
        });
    }

    /**
     * 获取int属性值的提取
     */
    public static <T> Ordering<T> comparingInt(ToIntFunction<? super T> mapper) {
        NullChecks.requireNonNull(mapper);
        return of(new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return NullChecks.compareInt(mapper.toInt(o1), mapper.toInt(o2));
            }
        });
    }

    /**
     * 获取long属性值的提取
     */
    public static <T> Ordering<T> comparingLong(ToLongFunction<? super T> mapper) {
        NullChecks.requireNonNull(mapper);
        return of(new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return NullChecks.compareLong(mapper.toLong(o1), mapper.toLong(o2));
            }
        });
    }

    // 模拟Java8 Comparator.naturalOrder
    public static <T extends Comparable<? super T>> Ordering<T> naturalOrder() {
        // Returns the single shared instance through an unchecked cast, so no object is created
        // per call.
        return (Ordering<T>) NATURAL_ORDER;
    }

    /**
     * Comparator<T> nullsFirst
     *
     * @param nullsFirst true:null值在前,false:null值在后
     */
    private static <T> Ordering<T> nullsComparator(final boolean nullsFirst,
                                                   final Comparator<? super T> real) {
        return of(new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                // With nullsFirst true: (null, "x") gives -1, ("x", null) gives 1 and (null, null)
                // gives 0. With false, the signs flip. When real is null, every pair of non-null
                // values counts as equal.
                if (a == null) {
                    return (b == null) ? 0 : (nullsFirst ? -1 : 1);
                } else if (b == null) {
                    return nullsFirst ? 1 : -1;
                } else { //均为非空
                    return (real == null) ? 0 : real.compare(a, b);
                }
            }
        });
    }

    /**
     * 模拟Java8 Comparator.nullsFirst
     */
    public static <T> Ordering<T> nullsFirst() {
        // Without a comparator, only nulls are separated from non-nulls; all non-null values
        // compare as 0.
        return nullsComparator(true, null);
    }

    public static <T> Ordering<T> nullsFirstWith(Comparator<? super T> real) {
        return nullsComparator(true, real);
    }

    /**
     * 模拟Java8 Comparator.nullsLast
     */
    public static <T> Ordering<T> nullsLast() {
        return nullsComparator(false, null);
    }

    public static <T> Ordering<T> nullsLastWith(Comparator<? super T> real) {
        return nullsComparator(false, real);
    }

    /**
     * Collections.reverseOrder() is the reverse of natural ordering; it is shared by every
     * reverseNaturalOrder call.
     */
    private static final Ordering<Comparable<Object>> REVERSE_ORDER = new Ordering<>(Collections.reverseOrder());

    //模拟Java8 Comparator.reverseOrder()
    public static <T extends Comparable<? super T>> Ordering<T> reverseNaturalOrder() {
        return (Ordering<T>) (Ordering<?>) REVERSE_ORDER;
    }

    //模拟Java8 Collections.reverseOrder()
    public static <T> Comparator<T> reverse(Comparator<T> c) {
        // Collections.reverseOrder(null) returns the reverse of natural ordering, so a null c
        // gives reverse natural order instead of failing.
        return (Comparator<T>) Collections.reverseOrder(c);
    }

    /**
     * 模拟Java8 Comparator.thenComparing
     */
    public static <T> Comparator<T> compound(
            final Comparator<? super T> c1,
            final Comparator<? super T> c2) {
        // c2 is consulted only when c1 reports a tie.
        NullChecks.requireNonNull(c1);
        NullChecks.requireNonNull(c2);
        return new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                int res = c1.compare(a, b);
                if (res != 0) return res;
                return c2.compare(a, b);
            }
        };
    }

    public Comparator<T> getComparator() {
        // Unchecked cast from the stored Comparator<? super T> to Comparator<T>.
        return (Comparator<T>) comparator;
    }

    /**
     * Compare 对比
     *
     * @return a negative integer, zero, or a positive integer as the
     * first argument is less than, equal to, or greater than the
     * second
     */
    @Override
    public int compare(T left, T right) {
        return comparator.compare(left, right);
    }

    /**
     * Reversed 逆序的
     */
    @Override
    public Ordering<T> reversed() {
        // Returns a new Ordering and leaves this one unchanged.
        return new Ordering<>(Collections.reverseOrder(comparator));
    }

    /**
     * thenComparing 再比较
     */
    public <U extends Comparable<? super U>> Ordering<T> thenComparingBy(Mapper<? super T, ? extends U> mapper) {
        // For example, comparingInt(age).thenComparingBy(name) orders by age and compares names
        // only between items of the same age.
        return thenComparing(comparing(mapper));
    }

    public <U> Ordering<T> thenComparingByWith(Mapper<? super T, ? extends U> mapper, Comparator<? super U> keyComparator) {
        return thenComparing(comparingWithComparator(mapper, keyComparator));
    }

    @Override
    public Ordering<T> thenComparing(Comparator<? super T> other) {
        NullChecks.requireNonNull(other);
        return of(new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                // Chains nest, so a.thenComparing(b).thenComparing(c) checks a, then b on a tie,
                // then c on a further tie.
                int res = comparatorOf(Ordering.this).compare(a, b);
                if (res != 0) {
                    return res;
                } else {
                    return other.compare(a, b);
                }
            }
        });
    }

    public Ordering<T> thenComparingDouble(DoubleMapper<? super T> mapper) {
        return thenComparing(comparingDouble(mapper));
    }

    public Ordering<T> thenComparingInt(ToIntFunction<? super T> mapper) {
        return thenComparing(comparingInt(mapper));

    }

    public Ordering<T> thenComparingLong(ToLongFunction<? super T> mapper) {
        return thenComparing(comparingLong(mapper));
    }
}
