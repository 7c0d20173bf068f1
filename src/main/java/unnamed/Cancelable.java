/*
 * Single-method cancellation callback, marked deprecated.
 */
package unnamed;

@Deprecated
public interface Cancelable {

    void cancel();
}
