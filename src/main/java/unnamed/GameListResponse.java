/*
 * hasMore multiplies as a long, so pageNo × pageSize cannot overflow an int. For example, page 2
 * of size 20 with a total of 45 gives 40 < 45, so more pages follow.
 */
package unnamed;

import java.util.List;

/** One page of games; more pages follow while the page was full. */
public class GameListResponse {
    public List<GameBean> list;
    public int pageNo;
    public int pageSize;
    public int total;

    public boolean hasMore() {
        return list != null && (long) pageNo * pageSize < total;
    }
}
