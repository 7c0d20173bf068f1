/*
 * An eager singleton, created when the class loads and always reached through getInstance.
 */
package unnamed;

/** Told when the user opens a recommended game (recommend dialog, first-run guide); no part of the app reads it. */
public final class GameRecommendHelper {
    private static final GameRecommendHelper INSTANCE = new GameRecommendHelper();

    private GameRecommendHelper() {
    }

    public static GameRecommendHelper getInstance() {
        return INSTANCE;
    }

    public void onGameOpened() {
    }
}
