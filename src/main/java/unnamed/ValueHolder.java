/*
 * A read and write slot for one untyped value; callers cast what getValue returns.
 */
package unnamed;

/** Something that carries one value that can be read and replaced. */
public interface ValueHolder {
    Object getValue();

    void setValue(Object value);
}
