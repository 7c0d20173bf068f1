/*
 * Holds the inner matchers and gives subclasses one loop for all-of or any-of checks and one way
 * to describe the whole group.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;

/**
 * Base of matchers that combine several matchers; the subclass says whether all or any of them
 * must match and which word joins their descriptions.
 */
public abstract class CombiningMatcher<T> extends BaseMatcher<T> {
    private final Iterable<Matcher<? super T>> matchers;

    public CombiningMatcher(Iterable<Matcher<? super T>> matchers) {
        this.matchers = matchers;
    }

    /** With requireAll, true when every matcher matches; else true when any one does. */
    public boolean matchesCombined(Object o, boolean requireAll) {
        for (Matcher<? super T> matcher : matchers) {
            // Stops at the first matcher whose answer differs from requireAll. With requireAll, a
            // non-match gives false; without it, a match gives true.
            if (matcher.matches(o) != requireAll) {
                return !requireAll;
            }
        }
        // No early stop means true for all-of and false for any-of. The same holds for an empty
        // matcher list.
        return requireAll;
    }

    public void describeCombined(Description description, String operator) {
        // With operator "and" and two matchers, the description reads (first and second).
        description.appendList("(", " " + operator + " ", ")", matchers);
    }
}
