/*
 * getView returns the View that the layout adds as this footer.
 */
package unnamed;

import android.view.View;

/** The footer a pull-to-refresh layout shows below its content. */
public interface PlayerSurface {
    View getView();
}
