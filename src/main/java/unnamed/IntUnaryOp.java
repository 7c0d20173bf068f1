/*
 * An int-to-int function; IntIdentities supplies one that returns its argument unchanged, so
 * apply(7) gives 7.
 */
package unnamed;

public interface IntUnaryOp {

    static class IntIdentities {
        private IntIdentities() {
        }

        public static IntUnaryOp identity() {
            return new IntUnaryOp() {
                @Override
                public int apply(int value) {
                    return value;
                }
            };
        }
    }

    int apply(int value);
}
