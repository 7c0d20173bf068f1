// Part of the backend stand-in (see BackendServer): the paths of the ad config, positions, strategies, pools, S2S bidding,
// and the SDK's account calls (logout state, account info).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdRoutes {
    private static final String CORE = "/scenead_core_service/api";

    private AdRoutes() {
    }

    static void register(BackendServer server) {
        // An account deleted by a test ("ad.accountDeleted" true) answers status true with its cancel time.
        server.state.put("ad.accountDeleted", Boolean.FALSE);
        server.route(CORE + "/user/logout/status", r -> {
            boolean deleted = Boolean.TRUE.equals(server.state.get("ad.accountDeleted"));
            return ok(new JSONObject().put("status", deleted).put("isCanCancel", deleted)
                    .put("applyCancelTime", deleted ? System.currentTimeMillis() : 0));
        });
        server.route(CORE + "/user/account/info", r -> ok(new JSONObject()
                .put("status", Boolean.TRUE.equals(server.state.get("ad.accountDeleted")))));
        // The risk signals the ad controller reports (the last one is kept in "ad.riskReport").
        server.route("/commerce_adp_assist_service/extra/riskReport", r -> {
            server.state.put("ad.riskReport", r.json());
            return ok(new JSONObject());
        });
        // A position's strategy (AdWorker's config request): one waterfall source of the network a test
        // names in "ad.network" (default CSJ), its placement "<position>_1", for the ad kind in "ad.kind.<position>"
        // (default 1); a position listed in "ad.noStrategy" gets an empty strategy. A test may list a position's
        // sources itself in "ad.configs.<position>" (waterfall) and "ad.bidConfigs.<position>" (bidding).
        server.route("/commerce_adp_assist_service/api/ad/config/v2/ruleList", r -> {
            String posId = r.json().optString("adPosId");
            Object kind = server.state.getOrDefault("ad.kind." + posId, 1);
            JSONArray configs = new JSONArray();
            if (!String.valueOf(server.state.get("ad.noStrategy")).contains(posId)) {
                configs.put(new JSONObject().put("adId", posId + "_1").put("adName", posId + " source")
                        .put("adPlatform", server.state.getOrDefault("ad.network", "CSJ")).put("adType", kind)
                        .put("property", 1).put("outSort", 1).put("inSort", 1));
            }
            Object own = server.state.get("ad.configs." + posId);
            Object bids = server.state.getOrDefault("ad.bidConfigs." + posId, new JSONArray());
            return ok(new JSONObject().put("adPosId", posId).put("cpAdPosId", "C" + posId).put("adPosName", "position " + posId)
                    .put("adPositionType", kind).put("stgId", "STG" + posId).put("stgName", "STG" + posId)
                    .put("configs", own != null ? own : configs).put("bidConfigs", bids));
        });
        // The high-price pool config (ConfigFetcher): the pools a test lists in "ad.ratePools" and the bottom pools
        // in "ad.bottomPools" (none by default), each a pool's strategy with adPoolId, adPositionType and minCacheCount.
        server.route("/commerce_adp_assist_service/api/ad/config/v2/ratePoolConfig", r -> ok(new JSONObject()
                .put("poolConfigs", server.state.getOrDefault("ad.ratePools", new JSONArray()))
                .put("errorPoolConfigs", new JSONArray())
                .put("bottomAdPoolConfigs", server.state.getOrDefault("ad.bottomPools", new JSONArray()))
                .put("errorBottomAdPoolConfigs", new JSONArray())));
        // The SDK's global ad config (AdConfigManager.loadConfig): no closed positions, and the material
        // de-duplication strategies a test lists in "ad.materialStrategies" (none by default).
        server.route("/commerce_adp_assist_service/api/ad/config/v2/combineGlobalConfig", r -> ok(new JSONObject()
                .put("closedPosIds", new JSONArray())
                .put("materialStrategies", server.state.getOrDefault("ad.materialStrategies", new JSONArray()))));
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("data", data).toString();
    }
}
