/*
 * Yields every step-th int, starting with the first: nextInt returns one value and then discards
 * up to step - 1 more. Step 3 over 1..7 gives 1, 4, 7, and a step of 1 or less skips nothing.
 */
package unnamed;

public class StepIterator extends PrimitiveIterators.IntIterator {
    private final PrimitiveIterators.IntIterator source;
    private final int step;

    public StepIterator(PrimitiveIterators.IntIterator source, int step) {
        this.source = source;
        this.step = step;
    }

    @Override
    public int nextInt() {
        int value = source.nextInt();
        for (int i = 1; i < step && source.hasNext(); i++) {
            source.nextInt(); // Skip elements
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }
}
