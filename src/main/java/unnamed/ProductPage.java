/*
 * Paging fields: total is a long, while current, pages and size are ints. records holds this
 * page's products.
 */
package unnamed;

import java.util.List;

/**
 * One page of products (AdConfigParser.parseProductPage).
 */
public class ProductPage {

    public int current;
    public int pages;
    public int size;
    public long total;
    public List<AppProduct> records;
}
