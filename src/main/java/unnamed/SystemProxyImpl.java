/*
 * Implements SystemProxy by forwarding directly to System.exit and System.out.
 */
package unnamed;

import java.io.PrintStream;

public class SystemProxyImpl implements SystemProxy {

    @Override
    @Deprecated
    public void exit(int status) {
        System.exit(status);
    }

    @Override
    public PrintStream getOutStream() {
        return System.out;
    }

}
