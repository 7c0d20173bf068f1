/*
 * Hamcrest-style conjunction matcher. Every static allOf overload funnels its arguments into the
 * Iterable overload, which builds the instance. writeValue checks an item against each matcher in
 * order and reports the first mismatch. describeTo renders the whole group.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hamcrest.Factory;

public class AllOf<T> extends StatelessCodec<T> {

    @Factory
    public static <T> Matcher<T> allOf(Iterable<Matcher<? super T>> matchers) {
        return new AllOf<>(matchers);
    }

    @Factory
    public static <T> Matcher<T> allOf(Matcher<? super T>... matchers) {
        // Arrays.asList wraps the varargs array without copying, so the list is fixed-size and
        // backed by that array.
        return allOf(Arrays.<Matcher<? super T>>asList(matchers));
    }

    @Factory
    public static <T> Matcher<T> allOf(Matcher<? super T> first, Matcher<? super T> second) {
        // The fixed-arity overloads fill an exactly sized ArrayList and delegate to the Iterable
        // overload.
        List<Matcher<? super T>> matchers = new ArrayList<>(2);
        matchers.add(first);
        matchers.add(second);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher<T> allOf(Matcher<? super T> first, Matcher<? super T> second, Matcher<? super T> third) {
        List<Matcher<? super T>> matchers = new ArrayList<>(3);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher<T> allOf(Matcher<? super T> first, Matcher<? super T> second, Matcher<? super T> third,
                                       Matcher<? super T> fourth) {
        List<Matcher<? super T>> matchers = new ArrayList<>(4);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher<T> allOf(Matcher<? super T> first, Matcher<? super T> second, Matcher<? super T> third,
                                       Matcher<? super T> fourth, Matcher<? super T> fifth) {
        List<Matcher<? super T>> matchers = new ArrayList<>(5);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        matchers.add(fifth);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher<T> allOf(Matcher<? super T> first, Matcher<? super T> second, Matcher<? super T> third,
                                       Matcher<? super T> fourth, Matcher<? super T> fifth, Matcher<? super T> sixth) {
        List<Matcher<? super T>> matchers = new ArrayList<>(6);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        matchers.add(fifth);
        matchers.add(sixth);
        return allOf(matchers);
    }

    /**
     * Stored as given, not copied; it is iterated afresh on every writeValue and describeTo call,
     * so it must support repeated iteration.
     */
    private final Iterable<Matcher<? super T>> matchers;

    public AllOf(final Iterable<Matcher<? super T>> matchers) {
        this.matchers = matchers;
    }

    @Override
    public boolean writeValue(Object item, Description description) {
        // Stops at the first failing matcher, so later ones are never evaluated; an empty matcher
        // list lets every item pass. For example, with matchers A, B and C where B fails, C is
        // never run.
        for (Matcher<? super T> matcher : matchers) {
            if (!matcher.matches(item)) {
                // The failure text is the matcher's own description, a space, then its mismatch
                // explanation for this item.
                description.appendDescriptionOf(matcher).appendText(" ");
                matcher.describeMismatch(item, description);
                return false;
            }
        }
        return true;
    }

    @Override
    public void describeTo(Description description) {
        // Two matchers a and b render as "(a and b)", each part via its own describeTo.
        description.appendList("(", " and ", ")", matchers);
    }
}
