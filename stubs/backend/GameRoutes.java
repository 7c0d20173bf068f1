// Part of the backend stand-in (see BackendServer): the paths of the game request, user info and coins, tasks, withdraw, bind, backup, config.
package backend;

final class GameRoutes {
    private GameRoutes() {
    }

    static void register(BackendServer server) {
    }
}
