/*
 * Reads at absolute offsets through the FileChannel's positional read, so the channel's own
 * position never moves, and the caller's buffer sets the byte order.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Random access reads of an ELF file's little or big endian words.
 */
public class FileReader {
    private final FileChannel channel;

    public FileReader(FileChannel channel) {
        this.channel = channel;
    }

    /** Reads 4 bytes at offset into buffer, in the buffer's byte order. */
    public long readUnsignedInt(ByteBuffer buffer, long offset) throws IOException {
        buffer.position(0);
        buffer.limit(4);
        long read = 0;
        // A positional read may return fewer than 4 bytes, so the loop keeps reading until it has
        // 4 or reaches the end of the file.
        while (read < 4) {
            int n = channel.read(buffer, offset + read);
            if (n == -1) {
                throw new EOFException();
            }
            read += n;
        }
        buffer.position(0);
        // Masking keeps the word unsigned: bytes FF FF FF FF give 4294967295, not -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }
}
