package unnamed;

import org.hamcrest.Matcher;
import org.hamcrest.core.SubstringMatcher;
import org.hamcrest.Factory;

/**
 * Tests if the argument is a string that contains a substring.
 */
public class StringContains extends SubstringMatcher {

  public StringContains(String substring) {
    super(substring);
  }

  /**
   * Creates a matcher of {@link String}s that matches when a examined string contains
   * <code>substring</code>.
   * For example:
   * <pre>assertThat("myStringOfNote", containing("Note"))</pre>
   */
  @Factory
  public static Matcher<String> containing(String substring) {
    return new StringContains(substring);
  }

  @Override
  public boolean evalSubstringOf(String s) {
    // indexOf returns -1 when the substring is absent, so any index of zero or more is a match. An
    // empty substring matches every string.
    return s.indexOf(substring) >= 0;
  }

  @Override
  public String relationship() {
    return "containing";
  }
}
