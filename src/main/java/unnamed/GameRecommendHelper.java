package unnamed;

/** Remembers that the user opened a recommended game in this process. */
public final class GameRecommendHelper {
    private static final GameRecommendHelper INSTANCE = new GameRecommendHelper();
    private boolean gameOpened;

    private GameRecommendHelper() {
    }

    public static GameRecommendHelper getInstance() {
        return INSTANCE;
    }

    public void onGameOpened() {
        gameOpened = true;
    }
}
