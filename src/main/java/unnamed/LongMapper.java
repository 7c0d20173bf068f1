/*
 * Unary long-to-long transformation, with a factory for the identity mapping.
 */
package unnamed;

public interface LongMapper {

    long transform(long value);

    class Identity {
        private Identity() {
        }

        public static LongMapper identity() {
            // Returns a new anonymous instance on every call.
            return new LongMapper() {
                @Override
                public long transform(long v) {
                    return v;
                }
            };
        }
    }
}
