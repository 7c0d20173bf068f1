/*
 * Flattens a source iterator into one run of doubles: each source element is mapped to a
 * DoubleSeq, and its values are emitted in order before the next element is pulled. computeNext
 * fills value and hasNextValue for the lookahead base class, keeping the current inner iterator
 * between calls.
 */
package unnamed;

import java.util.Iterator;

/**
 * 将源迭代器的每个元素映射为 double 流，并依次展开其中的元素。
 *
 * @param <T> 源迭代器中元素的类型
 */
public class FlatMapIterator<T> extends PrimitiveIterators2.DoubleLookahead {

    private final Iterator<? extends T> sourceIterator;
    private final Mapper<? super T, ? extends DoubleSeq> mapper;
    private PrimitiveIterators.DoubleIterator currentIterator;

    /**
     * 构造函数,用于创建一个 FlatMapIterator 实例。
     *
     * @param sourceIterator 源迭代器
     * @param mapper 将源元素映射为 double 流的映射器
     */
    public FlatMapIterator(Iterator<? extends T> sourceIterator, Mapper<? super T, ? extends DoubleSeq> mapper) {
        this.sourceIterator = sourceIterator;
        this.mapper = mapper;
    }

    /**
     * 取出下一个元素，没有元素时将 hasNextValue 设为 false
     */
    @Override
    public void computeNext() {
        // A null mapping or an empty sequence just moves on to the next source element, so
        // mappings [], null, [1.5] yield only 1.5.
        while ((currentIterator != null && currentIterator.hasNext())
                || sourceIterator.hasNext()) {
            if (currentIterator == null || !currentIterator.hasNext()) {
                T element = sourceIterator.next();
                DoubleSeq mapped = mapper.apply(element);
                if (mapped != null) {
                    currentIterator = mapped.iterator();
                }
            }

            if (currentIterator != null && currentIterator.hasNext()) {
                this.value = currentIterator.next();
                this.hasNextValue = true;
                return;
            }
        }
        // Reached only once both the inner iterator and the source are exhausted.
        this.hasNextValue = false;
    }
}
