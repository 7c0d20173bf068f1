/*
 * md5 maps null or empty input to "" before hashing, and encode is the same call under another
 * name.
 */
package unnamed;

import android.text.TextUtils;

/** Digests of the device ids that S2S bid requests carry: lower-case hex MD5, empty for no id. */
public final class Encoder {
    private Encoder() {
    }

    public static String md5(String value) {
        return TextUtils.isEmpty(value) ? "" : HashUtil.md5(value);
    }

    public static String encode(String value) {
        return md5(value);
    }
}
