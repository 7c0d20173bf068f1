/*
 * productList stays null until a parser sets it.
 */
package unnamed;

import java.util.List;

/**
 * Up to four recommended products (AdConfigParser.parseRecommendList).
 */
public class RecommendList {

    public List<AppProduct> productList;
}
