/*
 * A base for Hamcrest matchers that check an item's type and content in one place. Both matches
 * and describeMismatch first screen out null and wrong-type items, then share one matchesSafely
 * call. That call gets the silent Description.NONE when only the verdict is needed, and the real
 * description when the mismatch must be explained.
 */
package unnamed;

import org.hamcrest.Description;

/**
 * Matches only non-null items of the expected type, and reports why an item of that type does not
 * match from the same matchesSafely call.
 */
public abstract class DiagnosingMatcher<T> extends BaseMatcher<T> {
    private final Class<?> expectedType;

    public DiagnosingMatcher(FeatureMethodFinder finder) {
        this.expectedType = finder.findParamType(getClass());
    }

    public abstract boolean matchesSafely(T item, Description mismatchDescription);

    @SuppressWarnings("unchecked")
    @Override
    public final boolean matches(Object item) {
        return item != null && expectedType.isInstance(item) && matchesSafely((T) item, Description.NONE);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void describeMismatch(Object item, Description mismatchDescription) {
        if (item == null || !expectedType.isInstance(item)) {
            super.describeMismatch(item, mismatchDescription);
        } else {
            matchesSafely((T) item, mismatchDescription);
        }
    }
}
