/*
 * A mutable pair of public strings, both null until they are set.
 */
package unnamed;

/**
 * A failed step of the SDK worth reporting: what it was doing and why it failed.
 */
public class ErrorReport {
    public String action;
    public String errorMessage;
}
