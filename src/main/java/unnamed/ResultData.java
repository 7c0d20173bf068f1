package unnamed;

/** The outcome of an operation, handed to a ResultCallback2. */
public class ResultData {
}
