package unnamed;

import java.lang.reflect.Array;
import java.util.Iterator;

/** An iterator that traverses the components of an internal array. */
public class ArrayIterator implements Iterator<Object> {
    /**
     * Internal array which items are iterated over. */
    private final Object array;
    /**
     * The index of the next item to visit */
    private int index = 0;

    /**
     * Accepts any array type, including primitive arrays; a null argument fails on getClass().
     */
    public ArrayIterator(Object array) {
        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException("not an array");
        }
        this.array = array;
    }

    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    /**
     * Primitive elements come back boxed; calling past the end makes Array.get throw
     * ArrayIndexOutOfBoundsException.
     */
    public Object next() {
        return Array.get(array, index++);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
