/*
 * Compresses and decompresses whole byte arrays in memory with the GZIP format. Each method copies
 * data through a 4096-byte buffer between in-memory streams and returns a new array, so the output
 * of compress can be passed straight to decompress.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 数据压缩
 */
public class Gzip {

    /**
     * 压缩
     *
     * @param buffer 要压缩的数据
     * @return byte[]
     * @throws IOException
     */
    public static byte[] compress(byte[] buffer) throws IOException {
        // The streams start as null so that the finally block can reach all of them, even when a
        // constructor fails part way.
        ByteArrayInputStream bais = null;
        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzip = null;
        try {
            bais = new ByteArrayInputStream(buffer);
            baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            byte[] b = new byte[4096];
            int n = -1;
            while ((n = bais.read(b)) != -1) {
                gzip.write(b, 0, n);
            }
            // finish writes the GZIP trailer into baos; reading baos before this would give an
            // incomplete stream that cannot be decompressed.
            gzip.flush();
            gzip.finish();
            return baos.toByteArray();
        } finally {
            // Each close has its own try so that a failure, or a null stream when setup failed,
            // does not stop the closes after it.
            try {
                bais.close();
            } catch (Exception e) {
            }
            try {
                baos.close();
            } catch (Exception e) {
            }
            try {
                gzip.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 解压缩
     *
     * @param buffer 要解压缩的数据
     * @return byte[]
     * @throws IOException
     */
    public static byte[] decompress(byte[] buffer) throws IOException {
        ByteArrayInputStream baos = null;
        GZIPInputStream gzip = null;
        ByteArrayOutputStream baos2 = null;
        try {
            baos = new ByteArrayInputStream(buffer);
            // The GZIPInputStream constructor reads the header at once, so input that is not GZIP
            // throws an IOException to the caller here.
            gzip = new GZIPInputStream(baos);
            byte[] b = new byte[4096];
            int n = -1;
            baos2 = new ByteArrayOutputStream();
            // read returns decompressed bytes until the end of the GZIP data, and each chunk is
            // appended as it arrives.
            while ((n = gzip.read(b, 0, b.length)) != -1) {
                baos2.write(b, 0, n);
            }
            baos2.flush();
            return baos2.toByteArray();
        } finally {
            try {
                baos2.close();
            } catch (Exception e) {
            }
            try {
                gzip.close();
            } catch (Exception e) {
            }
            try {
                baos.close();
            } catch (Exception e) {
            }
        }
    }
}
