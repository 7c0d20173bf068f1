/*
 * Makes random hex session ids from UUIDs, and sequence numbers from one counter shared by the
 * whole process.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** Ids for statistics sessions and loader sequences. */
public final class IdGenerator {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private IdGenerator() {
    }

    /** A new random session id (32 hex digits). */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The next number of a process-wide sequence, from 1. */
    public static int nextId() {
        // AtomicInteger gives concurrent callers distinct values. Past Integer.MAX_VALUE the
        // counter wraps around to negative numbers.
        return SEQ.incrementAndGet();
    }
}
