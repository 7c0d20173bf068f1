/*
 * Form-encodes an id as UTF-8, so "a b&c" becomes "a+b%26c".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Makes an id safe to put into a URL query. */
public final class IdEncoder {
    private IdEncoder() {
    }

    public static String encode(String id) throws UnsupportedEncodingException {
        return URLEncoder.encode(id, "UTF-8");
    }
}
