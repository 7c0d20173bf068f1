package unnamed;

/**
 * Registered beside CsjAdSource by its startup Initializer; the app calls nothing on it.
 */
public class CsjAdSourceAuxiliary {
}
