/*
 * Taking all three ints in one call keeps each reading together.
 */
package unnamed;

/** Receives three ints at once (the gyroscope's x, y and z angle offsets, in degrees). */
public interface ThreeIntCallback {
    void accept(int first, int second, int third);
}
