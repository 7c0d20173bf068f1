/*
 * A single-method interface merging two long values into one long result.
 */
package unnamed;

/** Combines two longs into one. */
public interface LongCombiner {
    long combine(long left, long right);
}
