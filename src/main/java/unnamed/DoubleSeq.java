/*
 * Gives a primitive double iterator, so the values are walked without boxing.
 */
package unnamed;

/** A sequence of doubles that can be iterated. */
public interface DoubleSeq {
    PrimitiveIterators.DoubleIterator iterator();
}
