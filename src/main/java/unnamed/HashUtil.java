/*
 * Computes MD5 or SHA-1 digests of strings and MD5 digests of whole files, as lowercase hex or
 * Base64. String hashing goes through hashString, which validates input and picks the algorithm.
 * File hashing first reads the whole file into memory with readFileBytes, then digests the bytes.
 * Errors are printed and come back as a null result, except that null or blank string input throws
 * IllegalArgumentException.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil
{

    /**
     * A null or blank mode falls back to md5. An algorithm name MessageDigest does not know makes
     * this print the error and return null.
     */
    private static String hashString(String input, String mode)
    {
        if (input == null || "".equals(input.trim()))
        {
            throw new IllegalArgumentException("请输入要加密的内容");
        }
        if (mode == null || "".equals(mode.trim()))
        {
            mode = "md5";
        }
        try
        {
            MessageDigest messageDigest = MessageDigest.getInstance(mode);
            messageDigest.update(input.getBytes(StandardCharsets.UTF_8));
            return toHexString(messageDigest.digest());
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 计算文件的MD5值，依赖toMd5Hex
     */
    public static String md5OfFile(File file)
    {
        byte[] fileBytes = readFileBytes(file);
        return toMd5Hex(fileBytes);
    }

    /**
     * 计算文件的MD5值，依赖md5Bytes
     * @return base64内容
     */
    public static String md5Base64OfFile(File file)
    {
        byte[] fileBytes = readFileBytes(file);
        byte[] md5Bytes = md5Bytes(fileBytes);
        return md5Bytes == null ? null : Base64.encodeToString(md5Bytes, Base64.DEFAULT);
    }

    /**
     * Allocates a buffer of the file's reported length and fills it with one read call. A missing
     * file yields null, while an IOException during the read still returns the buffer as filled so
     * far.
     */
    private static byte[] readFileBytes(File file)
    {
        long fileSize = file.length();
        byte[] result = new byte[(int)fileSize];
        InputStream is;
        try
        {
            is = new FileInputStream(file);
            is.read(result);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each digest byte becomes two hex chars: the high nibble via unsigned shift and mask, then
     * the low nibble via mask. Byte 0xA5 gives 'a' then '5', so a 16-byte MD5 becomes 32 chars. A
     * null input is caught as an exception and yields null.
     */
    private static String toMd5Hex(byte[] bytes)
    {
        char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };

        try
        {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(bytes);
            byte[] messageDigest = m.digest();

            char[] str = new char[messageDigest.length * 2];
            int k = 0;
            for (byte byte0 : messageDigest)
            {
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] md5Bytes(byte[] bytes)
    {
        try
        {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(bytes);
            return m.digest();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHexString(byte[] bytes)
    {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes)
        {
            // Or-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero.
            // Byte 0x0F gives "10f", then "0f".
            stringBuilder.append(Integer.toHexString((aByte & 0xFF) | 0x100).substring(1, 3));
        }
        return stringBuilder.toString();
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of input; throws on null or blank input.
     */
    public static String md5(String input)
    {
        return hashString(input, "md5");
    }

    public static String sha1(String input)
    {
        // Same path as md5 but with SHA-1, giving 40 hex chars.
        return hashString(input, "sha-1");
    }
}
