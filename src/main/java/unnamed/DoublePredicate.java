/*
 * A double test, plus factories that compose such tests. Each factory returns an anonymous wrapper
 * that calls the given predicates only when test runs, never when the wrapper is built.
 */
package unnamed;

public interface DoublePredicate {
    boolean test(double value);

    /**
     * Static factory holder; the private constructor prevents instances.
     */
    class DoublePredicates {
        private DoublePredicates() {
        }

        /**
         * @return 当且仅当两个测试都为真返回true
         */
        public static DoublePredicate and(final DoublePredicate test1, final DoublePredicate test2) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    // Short-circuits: test2 is not called when test1 returns false.
                    return test1.test(value) && test2.test(value);
                }
            };
        }

        /**
         * @return 如果输入测试失败返回 true，否则返回 false
         */
        public static DoublePredicate not(final DoublePredicate test) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    return !test.test(value);
                }
            };
        }

        /**
         * @return 当且仅当两个测试中至少有一个为真返回true
         */
        public static DoublePredicate or(final DoublePredicate test1, final DoublePredicate test2) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    // Short-circuits: test2 is skipped once test1 returns true.
                    return test1.test(value) || test2.test(value);
                }
            };
        }

        /**
         * 将可能抛出异常的测试转换为`DoublePredicate`
         *
         * @param test 一个可能会抛出异常的测试
         * @return 测试抛出异常时返回 false，否则返回测试结果
         */
        public static DoublePredicate fromThrowing(final ThrowingDoublePredicate<Throwable> test) {
            // Same as fromThrowingWithDefault with false, so any throw counts as a failed test.
            return fromThrowingWithDefault(test, false);
        }

        /**
         * 将可能抛出异常的测试转换为`DoublePredicate`，吞掉了`Throwable`，返回defaultValue作为测试的结果
         *
         * @param test 一个可能会抛出异常的测试
         * @return 测试抛出异常时返回defaultValue，否则返回测试结果
         */
        public static DoublePredicate fromThrowingWithDefault(final ThrowingDoublePredicate<Throwable> test, final boolean defaultValue) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    try {
                        return test.test(value);
                    } catch (Throwable t) {
                        return defaultValue;
                    }
                }
            };
        }

        /**
         * @return 当且仅当两个测试中恰有一个为真返回true
         */
        public static DoublePredicate xor(final DoublePredicate test1, final DoublePredicate test2) {
            return new DoublePredicate() {
                @Override
                public boolean test(double value) {
                    // ^ does not short-circuit, so both tests always run; for example true ^ true
                    // gives false.
                    return test1.test(value) ^ test2.test(value);
                }
            };
        }
    }
}
