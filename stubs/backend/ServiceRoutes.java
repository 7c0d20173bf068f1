// Part of the backend stand-in (see BackendServer): the paths of the statistics, tracking, attribution, device and network reports.
package backend;

import org.json.JSONObject;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data).toString();
    }

    static void register(BackendServer server) {
        // NetController: the device's IP; answers the risk state kept for it.
        server.route("/commerce_adp_assist_service/extra/riskUpdate", request -> {
            server.state.put("service.ip", request.json().optString("ip"));
            return ok(new JSONObject().put("black", false).put("white", false).put("rewardVideoLimit", 0));
        });
    }
}
