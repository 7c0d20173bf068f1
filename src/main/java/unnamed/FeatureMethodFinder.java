/*
 * Walks a class and its superclasses, stopping before Object, for the first declared method with a
 * given name and parameter count, and returns the type of the parameter at paramIndex. If no class
 * in the chain declares one, it throws an Error.
 */
package unnamed;

import java.lang.reflect.Method;

public class FeatureMethodFinder {
  private final String methodName;
  private final int paramCount;
  private final int paramIndex;

  public FeatureMethodFinder(final String methodName, final int paramCount, final int paramIndex) {
    this.methodName = methodName;
    this.paramCount = paramCount;
    this.paramIndex = paramIndex;
  }

  public boolean matchesMethod(final Method method) {
    // Synthetic methods, such as bridge methods made for generics, are skipped because their
    // erased parameters would report Object instead of the declared type.
    return method.getName().equals(this.methodName) && method.getParameterTypes().length == this.paramCount && !method.isSynthetic();
  }

  public Class<?> getParamType(final Method method) {
    return method.getParameterTypes()[this.paramIndex];
  }

  public Class<?> findParamType(Class<?> searchClass) {
    while (searchClass != Object.class) {

      for (final Method method : searchClass.getDeclaredMethods()) {
        if (this.matchesMethod(method)) {
          return this.getParamType(method);
        }
      }

      searchClass = searchClass.getSuperclass();
    }
    throw new Error("Cannot determine correct type for " + this.methodName + "() method.");
  }
}
