/*
 * Wraps one reflective test Method together with its TestClass and answers what a runner needs
 * about it. It reads the expected exception and timeout from its @Test annotation, checks for
 * @Ignore, lists the class's @Before and @After methods, and invokes the method on an instance.
 */
package unnamed;

import org.junit.internal.runners.TestClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

@Deprecated
public class JUnitTestMethod {

	private final Method method;
    private TestClass testClass;

	public JUnitTestMethod(Method method, TestClass testClass) {
	    this.testClass = testClass;
		this.method = method;
	}

	public boolean isExpectingException() {
		return getExpectedException() != null;
	}

	public List<Method> getAfters() {
		return testClass.getAnnotatedMethods(After.class);
	}

	public List<Method> getBefores() {
		return testClass.getAnnotatedMethods(Before.class);
	}

	public Class<? extends Throwable> getExpectedException() {
		Test annotation = method.getAnnotation(Test.class);
		// Test.None is the annotation's default, meaning no exception is expected, so it maps to
		// null, as does a method without @Test.
		if (annotation == null || annotation.expected() == Test.None.class) {
			return null;
		} else {
			return annotation.expected();
		}
	}

	public long getTimeout() {
		Test annotation = method.getAnnotation(Test.class);
		// Without @Test the timeout is 0, the same value @Test reports when none is given.
		if (annotation == null) {
			return 0;
		}
		return annotation.timeout();
	}

	public void invokeExplosively(final Object target) throws IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		// No arguments are passed; an exception thrown by the test itself arrives wrapped in
		// InvocationTargetException.
		method.invoke(target);
	}

	public boolean isIgnored() {
		return method.getAnnotation(Ignore.class) != null;
	}

	public boolean isUnexpected(Throwable exception) {
		// Call only when isExpectingException is true. A subclass of the expected type counts as
		// expected: with IOException expected, a thrown FileNotFoundException gives false.
		return !getExpectedException().isAssignableFrom(exception.getClass());
	}
}
