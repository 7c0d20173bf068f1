package unnamed;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

/**
 * Adds nothing to BlockJUnit4ClassRunner and only exposes its constructor for JUnit.
 */
public final class JUnitClassRunnerWrapper extends BlockJUnit4ClassRunner {
  public JUnitClassRunnerWrapper(Class<?> klass) throws InitializationError {
    super(klass);
  }
}
