/*
 * Walks a CharSequence one Unicode code point at a time, joining each valid surrogate pair into a
 * single value.
 */
package unnamed;

import java.util.NoSuchElementException;

public class CharSequenceCodePointIterator extends PrimitiveIterators.IntIterator {
    private final CharSequence sequence;
    private final boolean isString;
    private int index;
    private int cachedLength;

    public CharSequenceCodePointIterator(CharSequence sequence) {
        this.sequence = sequence;
        this.isString = sequence instanceof String;
        this.index = 0;
        this.cachedLength = -1;
    }

    /**
     * Only a String's length is cached, because a String cannot change; any other sequence is
     * measured again on every call.
     */
    private int length() {
        if (isString) {
            if (cachedLength == -1) {
                cachedLength = sequence.length();
            }
            return cachedLength;
        }
        return sequence.length();
    }

    @Override
    public int nextInt() {
        int length = length();
        if (index >= length) {
            throw new NoSuchElementException();
        }
        char high = sequence.charAt(index++);
        // A high surrogate at the end of the sequence, or one not followed by a low surrogate, is
        // returned as its own char value and uses up only one index.
        if (Character.isHighSurrogate(high) && index < length) {
            char low = sequence.charAt(index);
            if (Character.isLowSurrogate(low)) {
                index++;
                return Character.toCodePoint(high, low);
            }
        }
        return high;
    }

    @Override
    public boolean hasNext() {
        return index < length();
    }
}
