package unnamed;

/**
 * Registered beside KuaiShouAdSource by its startup Initializer; the app calls nothing on it.
 */
public class KuaiShouAdSourceAuxiliary {
}
