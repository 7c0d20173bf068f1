/*
 * Mutable holders filled in while parsing; Structure is abstract, so each kind of table entry
 * subclasses it.
 */
package unnamed;

/**
 * ELF file parts read by {@link FileReader}: the header's byte order and a table entry's pair.
 */
public interface FileBase {

    class Header {
        public boolean bigEndian;
    }

    abstract class Structure {
        public long key;
        public long value;
    }
}
