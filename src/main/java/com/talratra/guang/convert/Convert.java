/*
 * Builds request signatures from JSON parameters through one canonical text, in MD5 and SHA-1
 * variants, and wraps Base64 for text encoding. Several public names are aliases of sign or
 * encode.
 */
package com.talratra.guang.convert;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.TreeMap;

import unnamed.HashUtil;

/**
 * Signatures and the text encoding of the SDK's requests. A signature hashes the parameters as
 * sorted key=value pairs joined by '&amp;', leaving out an existing "signature".
 */
public final class Convert {
    private Convert() {
    }

    /**
     * A TreeMap makes the text independent of JSON key order; e.g. {b:2,a:1,signature:x} becomes
     * a=1&b=2. Keys compare by char code, so "B" sorts before "a". Values go through string
     * concatenation, so JSONObject.NULL becomes null and a nested object becomes its JSON text.
     */
    private static String canonical(JSONObject params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"signature".equals(key)) {
                sorted.put(key, params.opt(key) + "");
            }
        }
        StringBuilder sb = new StringBuilder();
        for (java.util.Map.Entry<String, String> e : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** MD5 signature of the parameters. */
    public static String sign(JSONObject params) {
        return HashUtil.md5(canonical(params));
    }

    /**
     * Gives the same MD5 result as sign.
     */
    public static String e(JSONObject params) {
        return sign(params);
    }

    public static String signParams(JSONObject params) {
        return sign(params);
    }

    /** The signature of encrypted calls: SHA-1 of the same text. */
    public static String d(JSONObject params) {
        return HashUtil.sha1(canonical(params));
    }

    /**
     * Hashes the body text exactly as given, without sorting it or dropping any signature field.
     */
    public static String signRequestBody(String body) {
        return HashUtil.md5(body);
    }

    /**
     * NO_WRAP keeps the output on one line with no trailing newline.
     */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Reverses encode; text that is not Base64 throws IllegalArgumentException. */
    public static String decrypt(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static String encodeWebSignature(String deviceId) {
        return encode(deviceId);
    }
}
