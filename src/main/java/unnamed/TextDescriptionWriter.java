/*
 * Writes a matcher description into an Appendable, which defaults to a new StringBuilder. The
 * static helpers render one SelfDescribing through a fresh writer and return its text. Any
 * IOException from the Appendable is rethrown unchecked.
 */
package unnamed;

import org.hamcrest.SelfDescribing;
import java.io.IOException;

public class TextDescriptionWriter extends BaseDescription {
    private final Appendable output;

    public TextDescriptionWriter() {
        this(new StringBuilder());
    }

    public TextDescriptionWriter(Appendable output) {
        this.output = output;
    }

    public static String describe(final SelfDescribing description) {
        return toDescription(description);
    }

    public static String toDescription(SelfDescribing description) {
        return new TextDescriptionWriter().appendDescriptionOf(description).toString();
    }

    @Override
    public void appendChar(char c) {
        try {
            output.append(c);
        } catch (IOException e) {
            // Wraps the checked IOException so the append methods keep the unchecked signature
            // they override.
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public void append(String str) {
        try {
            output.append(str);
        } catch (IOException e) {
            throw new RuntimeException("Could not write description", e);
        }
    }

    @Override
    public String toString() {
        // Returns the Appendable's own toString, which is the collected text only for buffers such
        // as StringBuilder.
        return output.toString();
    }
}
