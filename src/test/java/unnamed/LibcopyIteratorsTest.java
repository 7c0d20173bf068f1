package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBusException;
import org.junit.Test;

/** Stream iterator copies, Lottie keyframe copies and EventBus subscriber info. */
public class LibcopyIteratorsTest {

    private static <T> List<T> drain(Iterator<T> it) {
        List<T> out = new ArrayList<>();
        while (it.hasNext()) {
            out.add(it.next());
        }
        return out;
    }

    @Test
    public void iteratorsYieldTheirSequences() {
        Iterator<Integer> powers = new LimitedIterator<>(new IterateIterator<>(1, v -> v * 2), 5);
        assertEquals(Arrays.asList(1, 2, 4, 8, 16), drain(powers));

        Iterator<Integer> sums = new ScanIterator<>(Arrays.asList(1, 2, 3, 4).iterator(), (a, b) -> a + b);
        assertEquals(Arrays.asList(1, 3, 6, 10), drain(sums));

        // Drops while the indexed predicate holds, then keeps everything.
        Iterator<Integer> dropped = new FilteringIterator<>(new IndexedIterator<>(Arrays.asList(5, 1, 7, 2).iterator()),
                (index, value) -> value > 3);
        assertEquals(Arrays.asList(1, 7, 2), drain(dropped));

        Iterator<Integer> even = new FilteringIterator2<>(new IndexedIterator<>(Arrays.asList(9, 8, 7, 6).iterator()),
                (index, value) -> index % 2 == 0);
        assertEquals(Arrays.asList(9, 7), drain(even));

        PrimitiveIterators.IntIterator range = new RangeIntIterator(1, 7);
        assertEquals(Arrays.asList(1, 4, 7), drain(new StepIterator(range, 3)));
    }

    private static PrimitiveIterators.DoubleIterator doubles(double... values) {
        return new PrimitiveIterators.DoubleIterator() {
            int i;

            @Override
            public boolean hasNext() {
                return i < values.length;
            }

            @Override
            public double nextDouble() {
                return values[i++];
            }
        };
    }

    @Test
    public void flatMapSkipsEmptyAndNullSequences() {
        Mapper<String, DoubleSeq> lengths = s -> s.equals("-") ? null : () -> s.isEmpty() ? doubles() : doubles(s.length(), 0.5);
        assertEquals(Arrays.asList(2.0, 0.5, 1.0, 0.5), drain(new FlatMapIterator<>(Arrays.asList("ab", "", "-", "c").iterator(), lengths)));
    }

    @Test
    public void exhaustedComputingIteratorThrows() {
        Iterator<Integer> it = new ScanIterator<>(new ArrayList<Integer>().iterator(), (a, b) -> a + b);
        assertFalse(it.hasNext());
        try {
            it.next();
            fail();
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void floatKeyframesInterpolateInsideTheCurrentStep() {
        FloatKeyframeList list = new FloatKeyframeList(Arrays.asList(
                new Step<>(0f, 10f, 0f, 0.5f), new Step<>(10f, 30f, 0.5f, 1f)));
        BaseTransform<Float, Float> transform = list.createTransform();
        transform.setProgress(0.25f);
        assertEquals(5f, transform.getValue(), 0.001f);
        transform.setProgress(0.75f);
        assertEquals(20f, transform.getValue(), 0.001f);
        transform.setProgress(2f);
        assertEquals(30f, transform.getValue(), 0.001f);
    }

    public static class Subscriber {
        public void onEvent(String event) {
        }
    }

    @Test
    public void subscriberInfoFindsMethodsAndRejectsMissingOnes() {
        AbstractSubscriberInfo info = new AbstractSubscriberInfo(Subscriber.class, null, false) {
        };
        assertEquals("onEvent", info.findMethod("onEvent", String.class).method.getName());
        try {
            info.findMethod("onEvent", Integer.class);
            fail();
        } catch (EventBusException expected) {
        }
    }
}
