package unnamed;

/**
 * A source value that keyframes switch between as a whole (it has no in-between values).
 */
public interface AdSource {
}
