/*
 * Stateless. encrypt makes a new Cipher on each call, so concurrent calls share nothing.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a price for a bid notice URL with the network's app key: AES (ECB, PKCS5) under the
 * key's first 16 bytes, then URL-safe Base64. Without a key, or when encryption fails, the price
 * is sent as it is.
 */
public final class PriceEncryptor {
    private PriceEncryptor() {
    }

    public static String encrypt(String appKey, String price) {
        if (appKey == null || appKey.isEmpty() || price == null) {
            return price;
        }
        try {
            // copyOf fits the key bytes to 16: a 10-byte key gets six zero bytes appended, and a
            // 20-byte key loses its last four.
            byte[] key = Arrays.copyOf(appKey.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = cipher.doFinal(price.getBytes(StandardCharsets.UTF_8));
            // For the price "1.5", its 3 bytes pad to one 16-byte block, which Base64 without
            // padding writes as 22 characters.
            return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return price;
        }
    }
}
