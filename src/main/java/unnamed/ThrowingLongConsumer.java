/*
 * Accepts a long value and may throw the checked type E.
 */
package unnamed;

/**
 * 可能抛出异常的long消费者
 */
public interface ThrowingLongConsumer<E extends Throwable> {
    void accept(long value) throws E;
}
