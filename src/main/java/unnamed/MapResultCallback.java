/*
 * Callback that receives a HashMap of CachedAdItem values keyed by Integer.
 */
package unnamed;

import java.util.HashMap;

public interface MapResultCallback {

    void onResult(HashMap<Integer, CachedAdItem> map);

}
