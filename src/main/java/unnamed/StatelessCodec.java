/*
 * Makes the match result and the mismatch text come from one writeValue method, so the two cannot
 * disagree.
 */
package unnamed;

import org.hamcrest.Description;

/**
 * matches() and describeMismatch() share writeValue; matching writes to Description.NONE.
 */
public abstract class StatelessCodec<T> extends BaseMatcher<T> {

    @Override
    public final void describeMismatch(Object value, Description description) {
        writeValue(value, description);
    }

    @Override
    public final boolean matches(Object value) {
        return writeValue(value, Description.NONE);
    }

    /**
     * Implementations must return the match result and write the mismatch text into the given
     * description.
     */
    public abstract boolean writeValue(Object value, Description description);
}
