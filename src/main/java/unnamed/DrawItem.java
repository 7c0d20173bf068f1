/*
 * Both values are fractions, so a start of 0.25 and an end of 0.75 keep the middle half of a path.
 */
package unnamed;

/**
 * A trim of a path: the part from start to end, as fractions of its length (0 to 1).
 */
public interface DrawItem {
    float getStart();

    float getEnd();
}
