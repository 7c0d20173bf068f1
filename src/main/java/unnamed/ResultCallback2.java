/*
 * Callback that receives one ResultData when an operation finishes.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(ResultData result);
}
