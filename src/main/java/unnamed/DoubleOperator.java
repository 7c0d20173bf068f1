/*
 * Single-method function from double to double. The holder class supplies an identity operator
 * that returns its input unchanged.
 */
package unnamed;

public interface DoubleOperator
{
    double apply(double v);

    class DoubleOperators
    {
        private DoubleOperators()
        {

        }

        public static DoubleOperator identity()
        {
            return new DoubleOperator()
            {
                @Override
                public double apply(double v)
                {
                    return v;
                }
            };

        }
    }
}
