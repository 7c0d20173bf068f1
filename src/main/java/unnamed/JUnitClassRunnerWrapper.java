package unnamed;

import org.junit.runners.model.InitializationError;

/**
 * Adds nothing to BaseClassRunner and only exposes its constructor for JUnit.
 */
public final class JUnitClassRunnerWrapper extends BaseClassRunner {
  public JUnitClassRunnerWrapper(Class<?> klass) throws InitializationError {
    super(klass);
  }
}
