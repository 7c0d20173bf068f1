package unnamed;

/**
 * Registered beside BaiduAdSource by its startup Initializer; the app calls nothing on it.
 */
public class BaiduAdSourceAuxiliary {
}
