package unnamed;

import org.hamcrest.Description;

/**
 * A convenience class to write matchers that match only type-safe instances of Java objects.
 */
public abstract class TypedMatcher<T> extends BaseMatcher<T> {
    private static final FeatureMethodFinder MATCHES_SAFELY_FEATURE = new FeatureMethodFinder("matchesItem", 1, 0);
    private final Class<?> expectedType;

    /**
     * Implement this in matchers that inherit from TypedMatcher. This is where
     * you will place logic that checks whether the given expectedType is a match for
     * {@literal this}.
     *
     * @param item the object to match, guaranteed by the matcher framework to be an instance of
     *             expectedType.
     * @return a boolean indicating whether the object matches.
     */
    public abstract boolean matchesItem(T item);

    /**
     * Constructor to be called from the subclass. The expected type is resolved
     * reflectively from the subclass.
     */
    public TypedMatcher() {
        this(MATCHES_SAFELY_FEATURE);
    }

    /**
     * Takes the expected type explicitly instead of resolving it reflectively.
     */
    public TypedMatcher(Class<?> expectedType) {
        this.expectedType = expectedType;
    }

    /**
     * Resolves expectedType from the runtime subclass through the finder.
     */
    public TypedMatcher(FeatureMethodFinder finder) {
        this.expectedType = finder.findParamType(getClass());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final boolean matches(Object item) {
        // Null and wrong-type items fail before the cast, so matchesItem only ever gets a non-null
        // expectedType instance.
        return item != null && expectedType.isInstance(item) && matchesItem((T) item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void describeMismatch(Object item, Description mismatchDescription) {
        // Null gets the base description; a wrong type reports its class name and value; only
        // matching items reach describeMatchedItem.
        if (item == null) {
            super.describeMismatch(item, mismatchDescription);
        } else if (!expectedType.isInstance(item)) {
            mismatchDescription.appendText("was a ").appendText(item.getClass().getName()).appendText(" (").appendValue(item).appendText(")");
        } else {
            describeMatchedItem((T) item, mismatchDescription);
        }
    }

    /**
     * This method should be overridden to provide additional information in case of a matcher mismatch.
     *
     * @param item                The item being matched, guaranteed to be the expected type
     * @param mismatchDescription The description that should be appended.
     */
    public void describeMatchedItem(T item, Description mismatchDescription) {
        super.describeMismatch(item, mismatchDescription);
    }
}
