/*
 * Combines a list of matchers into one matcher, leaving the matching and describing to
 * CombiningMatcher through matchesCombined and describeCombined. The factory methods for two to
 * six matchers, and the varargs form, each collect their arguments into a list and go through
 * allOf, so every path ends in the one constructor. The argument order is kept, so the list holds
 * the matchers in the order they were given.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hamcrest.Factory;

public class AllOfMatcher<T> extends CombiningMatcher<T> {

    /**
     * The iterable goes to the superclass as given; nothing here copies it or checks it for null
     * or emptiness.
     */
    public AllOfMatcher(Iterable<Matcher<? super T>> argMatchers) {
        super(argMatchers);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOf(Iterable<Matcher<? super T>> matchers) {
        return new AllOfMatcher<T>(matchers);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOfTwo(Matcher<T> left, Matcher<? super T> right) {
        // Only the first parameter is typed Matcher<T>, so T is inferred from it, and the list's
        // element type Matcher<? super T> lets the other matchers accept T or any supertype of it.
        List<Matcher<? super T>> tmpList = new ArrayList<Matcher<? super T>>();
        tmpList.add(left);
        tmpList.add(right);
        return allOf(tmpList);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOfThree(Matcher<T> left, Matcher<? super T> mid, Matcher<? super T> right) {
        List<Matcher<? super T>> tmpList = new ArrayList<Matcher<? super T>>();
        tmpList.add(left);
        tmpList.add(mid);
        tmpList.add(right);
        return allOf(tmpList);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOfFour(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> fourth) {
        List<Matcher<? super T>> tmpList = new ArrayList<Matcher<? super T>>();
        tmpList.add(first);
        tmpList.add(second);
        tmpList.add(third);
        tmpList.add(fourth);
        return allOf(tmpList);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOfFive(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> fourth, Matcher<? super T> fifth) {
        List<Matcher<? super T>> tmpList = new ArrayList<Matcher<? super T>>();
        tmpList.add(first);
        tmpList.add(second);
        tmpList.add(third);
        tmpList.add(fourth);
        tmpList.add(fifth);
        return allOf(tmpList);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOfSix(Matcher<T> first, Matcher<? super T> second, Matcher<? super T> third, Matcher<? super T> fourth, Matcher<? super T> fifth, Matcher<? super T> sixth) {
        List<Matcher<? super T>> tmpList = new ArrayList<Matcher<? super T>>();
        tmpList.add(first);
        tmpList.add(second);
        tmpList.add(third);
        tmpList.add(fourth);
        tmpList.add(fifth);
        tmpList.add(sixth);
        return allOf(tmpList);
    }

    @Factory
    public static <T> AllOfMatcher<T> allOfArray(Matcher<? super T>... matchers) {
        // Arrays.asList wraps the array rather than copying it, and the explicit type witness
        // keeps the element type at Matcher<? super T>; calling with no arguments gives an empty
        // list.
        return allOf(Arrays.<Matcher<? super T>>asList(matchers));
    }

    @Override
    public boolean matches(Object o) {
        // Passes the flag true to the superclass helper; the combining rule is fixed there, not
        // here.
        return matchesCombined(o, true);
    }

    @Override
    public void describeTo(Description description) {
        describeCombined(description, "");
    }

}
