/*
 * A plain data holder that Gson fills from the game list. The two transient flags are skipped by
 * Gson, so they never come from JSON and start false on every parse.
 */
package unnamed;

/** One game of the home list as the backend sends it; isPlaying and exposed are list state. */
public class GameBean {
    public long gameId;
    public String appId;
    public String appName;
    public String gameName;
    public String packageName;
    public String iconUrl;
    public String imageUrl;
    public String videoUrl;
    public String description;
    public int playerCount;
    /** True for a mini game that runs embedded in the app's game container. */
    public boolean embedGame;

    public transient boolean isPlaying;
    public transient boolean exposed;

    public boolean isEmbedGame() {
        return embedGame;
    }

    /** A game with a preview video can autoplay in the list. */
    public boolean isPlayable() {
        // A null or empty videoUrl means there is no preview, so the card shows only the cover
        // image.
        return videoUrl != null && !videoUrl.isEmpty();
    }
}
