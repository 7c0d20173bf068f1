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
        // AttributionRequest: the device signals; answers a natural-channel attribution.
        server.route("/commerce_attribution_service/api/sdk/predictAttributionNew", request -> {
            server.state.put("service.attribution", request.json());
            return ok(new JSONObject().put("activityChannel", "").put("isNatureChannel", true).put("attributionType", 0));
        });
        // AppStartReporter: the app-start attribution (device signals, market apps, device tokens);
        // answers a natural-channel attribution.
        server.route("/commerce_attribution_service/api/sdk/appStartNew", request -> {
            server.state.put("service.appStart", request.json());
            return ok(new JSONObject().put("activityChannel", "").put("isNatureChannel", true).put("attributionType", 0));
        });
        // UserIdManager (through UserManager.updateDigitalUnionId): the device's shuzilm id of the user.
        server.route("/play_space_service/api/user/updateFields", request -> {
            if (request.json().has("digital_union_id")) {
                server.state.put("service.cdid", request.json().getString("digital_union_id"));
            }
            return ok(new JSONObject());
        });
        // AttributionRequest: user / common behaviour callbacks, kept in order.
        server.route("/commerce_attribution_service/api/callback/common", request -> keep(server, "service.behaviors", request));
        server.route("/commerce_attribution_service/api/callback/commonBehavior", request -> keep(server, "service.behaviors", request));
        // CallbackLabelService: the custom label.
        server.route("/commerce_attribution_callback_service/api/label/upload", request -> {
            server.state.put("service.label", request.json().optString("label"));
            return ok(new JSONObject());
        });
        // AdStatisticNetController: ad show counts.
        server.route("/scenead_config_service/api/uploadAdTimes", request -> keep(server, "service.adTimes", request));
        // CommerceCommonService: privacy-dialog statistics.
        server.route("/commerce_common_service/log/event/save", request -> keep(server, "service.logEvents", request));
        // ShenceStatReporter: a batch of cached events (the app drops what it sent once this answers).
        server.route("/scenead_shence_service/api/common/uploadShenceData", request -> keep(server, "service.statBatches", request));
    }

    /** Appends the request body to the list kept in state under key. */
    @SuppressWarnings("unchecked")
    private static String keep(BackendServer server, String key, BackendServer.Request request) throws Exception {
        ((java.util.List<JSONObject>) server.state.computeIfAbsent(key, k -> new java.util.concurrent.CopyOnWriteArrayList<JSONObject>()))
                .add(request.json());
        return ok(new JSONObject());
    }
}
