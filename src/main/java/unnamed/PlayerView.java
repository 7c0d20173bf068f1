/*
 * getView returns the View that the layout adds as this header.
 */
package unnamed;

import android.view.View;

/** The header a pull-to-refresh layout shows above its content. */
public interface PlayerView {
    View getView();
}
