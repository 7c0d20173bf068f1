/*
 * Consumer of long values, with helpers to run two recorders in sequence or to absorb errors from
 * a throwing consumer. chain passes the same value to before and then to after. catchErrorsOr
 * calls the wrapped consumer and, if it throws, hands the value to a fallback recorder, or drops
 * it when the fallback is null.
 */
package unnamed;

/**
 * 记录器
 */
public interface LongRecorder
{
    void accept(long value);

    class LongActions
    {
        private LongActions()
        {
        }

        public static LongRecorder chain(final LongRecorder before, final LongRecorder after)
        {
            return new LongRecorder()
            {
                @Override
                public void accept(long value)
                {
                    // If before throws, after is not called and the exception propagates.
                    before.accept(value);
                    after.accept(value);
                }
            };
        }

        public static LongRecorder catchErrors(
                final ThrowingLongConsumer<Throwable> operator
        )
        {
            return catchErrorsOr(operator, null);
        }

        public static LongRecorder catchErrorsOr(
                final ThrowingLongConsumer<Throwable> operator,
                final LongRecorder next
        )
        {
            return new LongRecorder()
            {
                @Override
                public void accept(long value)
                {
                    try
                    {
                        // Catches any Throwable, including Errors, not only the declared exception
                        // type.
                        operator.accept(value);
                    }
                    catch (Throwable err)
                    {
                        // 提前return
                        if (next == null)
                        {
                            return;
                        }
                        next.accept(value);
                    }
                }
            };
        }
    }
}
