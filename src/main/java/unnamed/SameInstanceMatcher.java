/*
 * Hamcrest matcher that succeeds only when the checked value is the very same reference as the
 * expected one, comparing with == and never equals.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.hamcrest.Factory;

/**
 * 判断两个对象是否指向同一个引用
 */
public class SameInstanceMatcher<T> extends BaseMatcher<T> {

    private final T expected;

    public SameInstanceMatcher(T expected) {
        this.expected = expected;
    }

    /**
     * Both factories build the same matcher and differ only in name.
     */
    @Factory
    public static <T> Matcher<T> sameInstance2(T expected ) {
        return new SameInstanceMatcher<T>(expected);
    }

    @Factory
    public static <T> Matcher<T> sameInstanceOf(T expected) {
        return new SameInstanceMatcher<T>(expected);
    }

    @Override
    public boolean matches(Object arg) {
        // A null expected value matches only null.
        return expected == arg;
    }

    @Override
    public void describeTo(Description description) {
        description.appendText("sameInstance(").appendValue(expected).appendText(")");
    }
    
}
