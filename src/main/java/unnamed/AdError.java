/*
 * A mutable pair of an int code and a message; the no-argument form leaves code 0 and message
 * null. toString joins them with a dash, e.g. code 3 and message timeout give 3-timeout.
 */
package unnamed;

/**
 * An ad load or show error: a code and a readable message.
 */
public class AdError {
    private int code;
    private String message;

    public AdError() {
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return code + "-" + message;
    }
}
