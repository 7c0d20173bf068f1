/*
 * Int iterator whose lookahead step reads from a source iterator and, until the computed flag is
 * set, passes over values the predicate accepts.
 */
package unnamed;

import java.util.function.IntPredicate;

public class FilteringIntIterator extends PrimitiveIterators2.IntLookahead {

    private final PrimitiveIterators.IntIterator source;
    private final IntPredicate predicate;

    public FilteringIntIterator(PrimitiveIterators.IntIterator source, IntPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void computeNext() {
        // Before the first computation the loop stops at the first value the predicate rejects and
        // keeps it; if the source runs out, hasNextValue ends false.
        if (!this.computed) {
            while (this.hasNextValue = this.source.hasNext()) {
                this.value = this.source.next();
                if (!this.predicate.test(this.value)) {
                    return;
                }
            }

        }

        // Reached when computed was already set, or after the loop drained the source; once
        // computed, values come from the source without the predicate.
        this.hasNextValue = this.hasNextValue && this.source.hasNext();
        if (this.hasNextValue) {
            this.value = this.source.next();
        }
    }
}
