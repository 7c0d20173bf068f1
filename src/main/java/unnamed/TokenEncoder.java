/*
 * Works on the token's UTF-8 bytes. An empty input and a compression failure both give an empty
 * string, so callers can't tell the two apart.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Packs a network SDK's (long) bidding token for the SDK backend: gzip, then Base64 on one line. */
public final class TokenEncoder {
    private TokenEncoder() {
    }

    public static String encode(String token) {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        try {
            return Base64.encodeToString(Gzip.compress(token.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
