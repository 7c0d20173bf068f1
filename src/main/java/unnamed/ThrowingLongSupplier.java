package unnamed;

/**
 * A supplying function interface that may throw.
 */
public interface ThrowingLongSupplier<E extends Throwable> {

	/**
	 * Return a new long value.
	 *
	 * @return the value
	 * @throws E if a problem occurs
	 */
	long get() throws E;
}
