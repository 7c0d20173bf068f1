/*
 * Declares a named loading lane whose concurrency can be read and changed.
 */
package unnamed;

/**
 * A loading lane that the loads of one ad network share: how many of them may run at once.
 */
public interface AdChannel {
    void setConcurrency(int concurrency);

    int getConcurrency();

    String getName();
}
