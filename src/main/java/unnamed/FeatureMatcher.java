/*
 * Matches an item by extracting one feature with the subclass's featureValueOf and testing it with
 * valueMatcher; on failure the mismatch text starts with featureName and a space, then the inner
 * matcher's own explanation. describeTo is final and prints description, a space, then
 * valueMatcher.
 */
package unnamed;

import org.hamcrest.Description;
import org.hamcrest.Matcher;

public abstract class FeatureMatcher<T, U> extends DiagnosingMatcher<T> {
  private final Matcher<? super U> valueMatcher;
  private final String description;
  private final String featureName;
  /**
   * Shared by all instances and handed to the base constructor; it is set up to find a
   * one-parameter featureValueOf and read the type of that parameter.
   */
  private static final FeatureMethodFinder featureValueOfFinder = new FeatureMethodFinder("featureValueOf", 1, 0);

  public FeatureMatcher(final Matcher<? super U> valueMatcher, final String description, final String featureName) {
    super(FeatureMatcher.featureValueOfFinder);

    this.valueMatcher = valueMatcher;
    this.description = description;
    this.featureName = featureName;
  }

  @Override
  public boolean matchesSafely(final T item, final Description mismatch) {
    final U featureValue = this.featureValueOf(item);

    if (!this.valueMatcher.matches(featureValue)) {
      mismatch.appendText(this.featureName).appendText(" ");
      this.valueMatcher.describeMismatch(featureValue, mismatch);
      return false;
    }

    return true;
  }

  @Override
  public final void describeTo(final Description description) {
    description.appendText(this.description).appendText(" ").appendValue(this.valueMatcher);
  }

  public abstract U featureValueOf(T paramT);
}
