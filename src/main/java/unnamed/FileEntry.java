package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One 8-byte table entry: an unsigned 32-bit key followed by an unsigned 32-bit value.
 */
public class FileEntry extends FileBase.Structure {
    /**
     * Constructs an FileEntry from a part of a source FileBase.
     *
     * @param fileReader     random access file reader
     * @param order        byte order
     * @param tableOffset  file offset of table
     * @param entryNumber  offset into table
     *
     * @throws IOException if a problem occurs reading the entry
     */
    public FileEntry(final FileReader fileReader,
                       final FileBase.Header order,
                       final long tableOffset,
                       final int entryNumber)
            throws IOException {
        // A single 4-byte buffer is reused for both reads, in the byte order given by the header.
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.order(order.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Each entry is 8 bytes; entry 3 of a table at offset 100 starts at 124, with its value at
        // 128. The multiplication is in int, so entryNumber above about 268 million overflows
        // before it is widened to long.
        long offset = tableOffset + entryNumber * 8;
        key = fileReader.readUnsignedInt(buf, offset);
        value = fileReader.readUnsignedInt(buf, offset + 4);
    }
}
