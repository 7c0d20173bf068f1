/*
 * Routes Hamcrest's protected append(char) to the public abstract appendChar, so subclasses write
 * each character under that name.
 */
package unnamed;

/**
 * Hamcrest's BaseDescription with the single-character write under the name appendChar.
 */
public abstract class BaseDescription extends org.hamcrest.BaseDescription {

    @Override
    protected void append(char c) {
        appendChar(c);
    }

    public abstract void appendChar(char c);
}
