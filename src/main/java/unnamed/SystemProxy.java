/*
 * An implementer only has to supply getOutStream, because the default out() forwards to it for
 * JUnitSystem; exit still has to be implemented.
 */
package unnamed;

import java.io.PrintStream;

import org.junit.internal.JUnitSystem;

/**
 * The process the runner reports to: its output stream and its exit.
 */
public interface SystemProxy extends JUnitSystem {
    PrintStream getOutStream();

    @Override
    default PrintStream out() {
        return getOutStream();
    }
}
