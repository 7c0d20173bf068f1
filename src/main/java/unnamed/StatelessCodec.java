package unnamed;

/**
 * matches() and describeMismatch() share writeValue; matching writes to Description2.NONE.
 */
public abstract class StatelessCodec<T> extends BaseMatcher<T> {

    @Override
    public final void describeMismatch(Object value, Description2 description) {
        writeValue(value, description);
    }

    @Override
    public final boolean matches(Object value) {
        return writeValue(value, Description2.NONE);
    }

    public abstract boolean writeValue(Object value, Description2 description);
}
