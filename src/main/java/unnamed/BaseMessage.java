/*
 * An immutable pair of a type code and an optional payload; the one-argument constructor leaves
 * data null.
 */
package unnamed;

/** A message of a type (see ObjectMessage's TYPE_ constants) carrying its data, or none. */
public class BaseMessage<T> {
    public final int type;
    public final T data;

    public BaseMessage(int type) {
        this(type, null);
    }

    public BaseMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }
}
