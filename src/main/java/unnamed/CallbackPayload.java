package unnamed;

/** What a ResultCallback3 receives. */
public class CallbackPayload {
}
