/*
 * Endless double sequence: yields a seed, then repeatedly applies the operator to the last value.
 * A seed of 1 with a doubling operator yields 1, 2, 4, 8 and so on.
 */
package unnamed;

public class DoubleIterator extends PrimitiveIterators.DoubleIterator
{
    private final DoubleOperator operator;

    /** 初始值 */
    private double current;

    public DoubleIterator(double current, DoubleOperator operator)
    {
        this.operator = operator;
        this.current = current;
    }

    @Override
    public double nextDouble()
    {
        double rst = this.current;
        this.current = operator.apply(this.current);
        return rst;
    }

    @Override
    public boolean hasNext()
    {
        // Never ends, so callers must bound iteration themselves.
        return true;
    }
}
