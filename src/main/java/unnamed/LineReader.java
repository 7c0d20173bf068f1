package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * End of stream surfaces as EOFException, never as a null line.
 */
public class LineReader implements Closeable {

    private static final byte CR = (byte) '\r';
    private static final byte LF = (byte) '\n';

    private final InputStream stream;
    private final Charset charset;
    private byte[] buf;
    private int pos;
    private int end;

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    public static Charset getCharset(LineReader obj) {
        return obj.charset;
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and
     * charset.
     *
     * @param stream the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset the charset used to decode data. Only {@link IoUtils#SUPPORTED_CHARSET} is
     *                supported.
     * @throws NullPointerException if {@code stream} or {@code charset} is
     *                              null.
     * @throws IllegalArgumentException if {@code capacity} is negative
     *                                  or the specified charset is not supported.
     */
    public LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        if (!(charset.equals(IoUtils.SUPPORTED_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;
        buf = new byte[capacity];
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the string read.
     * @throws IOException if the {@code LineReader} is closed or some other I/O
     *                     error occurs.
     */
    public String readLine() throws IOException {
        // Locks on the stream so readLine and close never interleave.
        synchronized (stream) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if the buffer is empty
            if (pos >= end) {
                fill();
            }

            // Try to find LF in the buffer
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // A CR just before the LF is dropped: "ab\r\n" yields "ab".
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // Drops a CR left at the end of the collected bytes, including one that ended
                    // the previous buffer.
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unfilled
                end = -1;
                // A last line with no LF is not returned: fill throws EOFException and the
                // collected bytes are discarded.
                fill();
                // Try to find LF in the buffer
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // Skips an empty write when the LF is the first byte of the new buffer.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    private void fill() throws IOException {
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    public boolean isEof() {
        return end == -1;
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            // Closing twice does nothing more; once buf is null, readLine throws IOException.
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }
}
