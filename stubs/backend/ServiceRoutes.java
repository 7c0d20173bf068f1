// Part of the backend stand-in (see BackendServer): the paths of the statistics, tracking, attribution, device and network reports.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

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
        // AdPositionListFetcher: the reward-video positions set for the product (kept in state
        // "service.rewardPositions"), answered Base64-encoded as the app's Convert.decrypt reads it.
        server.route("/commerce_adp_assist_service/extra/riskQueryPrdAndTypeList", request -> {
            Object positions = server.state.getOrDefault("service.rewardPositions", new JSONArray());
            return Base64.getEncoder().encodeToString(ok(positions).getBytes(StandardCharsets.UTF_8));
        });
    }
}
