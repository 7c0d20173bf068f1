package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.hamcrest.core.IsEqual;
import org.hamcrest.Factory;

public class IsNot<T> extends BaseMatcher<T> {
    /**
     * creates a matcher that matches only when the examined object
     *         does not match the specified matcher.
     */
    @Factory
    public static <T> Matcher<T> not(Matcher<T> matcher) {
        return new IsNot<T>(matcher);
    }

    /**
     * creates a matcher that matches when the examined object is
     *         not equal to the specified value.
     */
    @Factory
    public static <T> Matcher<T> notEqualTo(T value) {
        // Shortcut for not(equalTo(value)).
        return not(IsEqual.equalTo(value));
    }

    private final Matcher<T> matcher;

    public IsNot(Matcher<T> matcher) {
        this.matcher = matcher;
    }

    @Override
    public boolean matches(Object item) {
        // Plain negation: anything the inner matcher rejects, null included, matches here.
        return !matcher.matches(item);
    }

    @Override
    public void describeTo(Description description) {
        // Produces "not " followed by the inner matcher's description.
        description.appendText("not ").appendDescriptionOf(matcher);
    }
}
