/*
 * games starts as an empty list, not null. redBagStatus is a boxed Boolean and stays null until
 * set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The user's recently played games; redBagStatus is filled from the red-bag request. */
public class RecentlyPlayInfo {
    public List<GameBean> games = new ArrayList<>();
    public Boolean redBagStatus;
}
