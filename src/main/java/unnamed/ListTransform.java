/*
 * Base transform whose input and output share one type T, built from a list of steps.
 */
package unnamed;

import java.util.List;

public abstract class ListTransform<T> extends BaseTransform<T, T> {
    public ListTransform(List<? extends Step<T>> steps) {
        super(steps);
    }
}
