package unnamed;

/** The app came back from the background. */
public class HotStartEvent {
}
