// Part of the backend stand-in (see BackendServer): the paths of the game request, user info and coins, tasks, withdraw, bind, backup, config.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class GameRoutes {
    private GameRoutes() {
    }

    static void register(BackendServer server) {
        // The game detail a container asks for before it opens a game: its page lives on this server.
        server.route("/play_space_service/api/product/getEmbeddedDataByPrdId", request -> {
            String id = request.query.getOrDefault("embeddedPrdId", "");
            if (id.isEmpty()) {
                return "{\"code\":-1,\"msg\":\"no embeddedPrdId\"}";
            }
            String host = "http://" + first(request.headers.get("Host"), "127.0.0.1");
            JSONObject detail = new JSONObject()
                    .put("prdId", id)
                    .put("productId", Math.abs(id.hashCode() % 100000))
                    .put("productName", "game " + id)
                    .put("embeddedGameUrl", host + "/game/" + id + "/index.html")
                    .put("inlineIsInside", "inside".equals(server.state.get("game.kind." + id)) ? 1 : 0)
                    .put("showWithdrawDebateUpgradeWindows", server.state.containsKey("game.cashBackOn." + id))
                    .put("ipuCount", 2);
            return ok(detail);
        });
        server.route("/game/*", request -> "<html><body>game</body></html>");

        // Task sync: keeps the last task value a game sent.
        server.route("/play_space_service/api/inline/syncTask/v2", request -> {
            JSONObject body = request.json();
            server.state.put("game.task." + body.optString("inlinePrdId"), body.optString("taskValue"));
            return ok(new JSONObject().put("taskValue", body.optString("taskValue")));
        });
        // Cash-back red packet: received once, then finished.
        server.route("/play_space_service/api/withdrawDebateUpgrade/receiveDebate", request -> {
            server.state.put("game.cashBack", "finish");
            return ok(new JSONObject());
        });
        // Before the claim: the claim window; after it: the floating entry.
        server.route("/play_space_service/api/withdrawDebateUpgrade/redBagStatus", request -> {
            boolean received = "finish".equals(server.state.get("game.cashBack"));
            return ok(new JSONObject().put("demolitionStatus", 1).put("receiveStatus", received ? 2 : 1)
                    .put("showReceiveRedBag", received).put("showRedBagWindow", !received).put("taskRewardsNumber", 1)
                    // The same path answers the app's home: whether it has a red bag.
                    .put("hasRedBag", server.state.get("app.hasRedBag")));
        });
        for (String path : new String[]{"/play_space_service/api/withdrawDebate/reportFirstEcpm",
                "/play_space_service/api/inline/reportInnerPlayRecord",
                "/play_space_service/api/product/updateProductRecentlyTime",
                "/play_space_service/api/ad/adViewCallback",
                "/play_space_service/api/ad/adViewCallbackV2",
                "/whale-game-user/activation/activate/every",
                "/whale-game-user/device/update/attributeChannel"}) {
            server.route(path, request -> ok(new JSONObject()));
        }

        // WeChat users of the game's own backend, by openid.
        server.route("/whale-game-user/login/checkUsers", request -> {
            String openid = request.json().optString("wxOpenid");
            boolean known = server.state.containsKey("game.user." + openid);
            return ok(new JSONObject().put("isManyUser", 0).put("registered", known));
        });
        server.route("/whale-game-user/login/loginUser", request -> {
            JSONObject body = request.json();
            server.state.put("game.user." + body.optString("wxOpenid"), body.toString());
            return new JSONObject().put("code", 0).put("result", new JSONObject().put("status", 1)).toString();
        });
        server.route("/whale-game-user/login/selectUser", request ->
                new JSONObject().put("code", 0).put("result", new JSONObject().put("status", 1)).toString());

        // Event logs a game posts: kept in order.
        server.route("/whale-game-statistics/log", request -> {
            events(server).put(request.json().opt("data"));
            return ok(new JSONObject());
        });
        server.route("/whale-game-ad/log/encrypt/yema", request -> {
            events(server).put(request.json().optString("data"));
            return ok(new JSONObject());
        });
    }

    private static synchronized JSONArray events(BackendServer server) {
        return (JSONArray) server.state.computeIfAbsent("game.events", k -> new JSONArray());
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    private static String first(List<String> values, String fallback) {
        return values == null || values.isEmpty() ? fallback : values.get(0);
    }
}
