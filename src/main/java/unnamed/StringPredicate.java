/*
 * Tests a single String value and returns true or false.
 */
package unnamed;

public interface StringPredicate {
    boolean test(String value);
}
