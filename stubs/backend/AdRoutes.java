// Part of the backend stand-in (see BackendServer): the paths of the ad config, positions, strategies, pools, S2S bidding.
package backend;

final class AdRoutes {
    private AdRoutes() {
    }

    static void register(BackendServer server) {
    }
}
