/*
 * Anything that can report whether it is valid, through one method with no arguments.
 */
package unnamed;

public interface Validatable {
    boolean isValid();
}
