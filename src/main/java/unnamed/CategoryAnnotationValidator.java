/*
 * Checks a test method's annotations and reports an error for each one that is BeforeClass,
 * AfterClass, Before or After, since these may not be combined with Category.
 * validateAnnotatedMethod compares each annotation against a fixed set and builds the messages
 * through addCombinationError.
 */
package unnamed;

import org.junit.runners.model.FrameworkMethod;
import org.junit.validator.AnnotationValidator;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * A Validator that reports uses of {@link BeforeClass}, {@link AfterClass},
 * {@link Before} or {@link After} together with a Category annotation.
 */
public final class CategoryAnnotationValidator extends AnnotationValidator {

    /**
     * A fixed set that is built once and cannot be changed; since it is a HashSet, the order in
     * which matches are found, and so the order of the errors, is not fixed.
     */
    private static final Set<Class<? extends Annotation>> invalidCombinationAnnotations =
            Collections.unmodifiableSet(
                    new HashSet<Class<? extends Annotation>>(
                            Arrays.asList(
                                    BeforeClass.class
                                    , AfterClass.class
                                    , Before.class
                                    , After.class)));

    private void addCombinationError(List<Exception> errors, Class<?> annotationType) {
        final String errorMessage =
                String.format("@%s can not be combined with @Category"
                        , annotationType.getSimpleName());

        errors.add(new Exception(errorMessage));
    }

    @Override
    public List<Exception> validateAnnotatedMethod(FrameworkMethod method) {
        List<Exception> errors = new ArrayList<Exception>();
        // Every annotation on the method is tested against every forbidden type, so a method with
        // both Before and After gets two errors.
        for (Annotation annotation : method.getAnnotations()) {
            for (Class<? extends Annotation> invalidCombinationAnnotation : invalidCombinationAnnotations) {
                // Java annotation types cannot extend one another, so this test holds only when
                // the two types are equal.
                if (annotation.annotationType().isAssignableFrom(invalidCombinationAnnotation)) {
                    addCombinationError(errors, invalidCombinationAnnotation);
                }
            }
        }
        // The list is read-only and empty when the method carries none of the four annotations.
        return Collections.unmodifiableList(errors);
    }
}
