/*
 * Base for Hamcrest matchers: supplies a default mismatch text of "was <value>", seals the
 * interface's marker method, and renders toString through the matcher's own description.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;

public abstract class BaseMatcher<T> implements Matcher<T> {

    @Override
    public void describeMismatch(Object item, Description mismatchDescription) {
        mismatchDescription.appendText("was ").appendValue(item);
    }

    @Override
    @Deprecated
    public final void _dont_implement_Matcher___instead_extend_BaseMatcher_() {
    }

    @Override
    public String toString() {
        return TextDescriptionWriter.toDescription(this);
    }
}
