package unnamed;

/**
 * Registered beside SigmobAdSource by its startup Initializer; the app calls nothing on it.
 */
public class SigmobAdSourceAuxiliary {
}
