// Part of the backend stand-in (see BackendServer): the paths of the statistics, tracking, attribution, device and network reports.
package backend;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(BackendServer server) {
    }
}
