/*
 * Returns -1 when the first double is larger, else 1.
 */
package unnamed;

public class DoubleComparator {

    public int compare(double a, double b) {
        return a == b ? 1 : a > b ? -1 : 1;
    }
}
