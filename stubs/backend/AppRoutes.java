// Part of the backend stand-in (see BackendServer): the paths of the guide, login, user, home game list, recently played, red bag, recommend.
package backend;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(BackendServer server) {
    }
}
