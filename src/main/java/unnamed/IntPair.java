/*
 * Immutable pairing of a primitive int with an object, with value-based equality and hashing.
 */
package unnamed;

public final class IntPair<T>
{
    /** The first int value. */
    private final int first;
    /** The second value. */
    private final T second;

    public IntPair(int first, T second)
    {
        this.first = first;
        this.second = second;
    }

    public int getFirst()
    {
        return first;
    }

    public T getSecond()
    {
        return second;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Exact class comparison rather than instanceof, so an object of any other class is never
        // equal.
        if (IntPair.class != obj.getClass())
        {
            return false;
        }
        IntPair<T> other = (IntPair<T>)obj;
        if (this.first != other.first)
        {
            return false;
        }
        // The seconds match when they are the same reference (including both null), or when this
        // second is non-null and equals the other's.
        if (this.second != other.second &&
                (this.second == null || !this.second.equals(other.second)))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // For first 3 and a null second: 97*7+3 = 682, then 97*682+0 = 66154.
        hash = 97 * hash + first;
        hash = 97 * hash + (this.second != null ? this.second.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString()
    {
        return "IntPair[" + first + ", " + second + "]";
    }
}
