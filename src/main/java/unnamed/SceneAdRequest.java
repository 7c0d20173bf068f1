/*
 * Holds the position id as given, with no check for null or empty.
 */
package unnamed;

/**
 * The app's request for one ad position: the position id it names (a physical position id or a
 * product id, see AdWorker).
 */
public class SceneAdRequest {
    private final String adPosId;

    public SceneAdRequest(String adPosId) {
        this.adPosId = adPosId;
    }

    public String getAdPosId() {
        return adPosId;
    }
}
