package unnamed;

/**
 * Registered beside GdtAdSource by its startup Initializer; the app calls nothing on it.
 */
public class GdtAdSourceAuxiliary {
}
