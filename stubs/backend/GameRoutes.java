// Part of the backend stand-in (see BackendServer): the paths of the game request, user info and coins, tasks, withdraw, bind, backup, config.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class GameRoutes {
    private static final int WITHDRAW_COIN = 3000;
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
                    .put("productIcon", host + "/img/icon-" + id + ".png")
                    .put("embeddedGameUrl", host + "/game/" + id + "/index.html")
                    .put("inlineIsInside", server.state.containsKey("game.kind." + id) ? 1 : 0)
                    // A game of the game service (its calls go to the paths below) is channel 2.
                    .put("innerChannel", "service".equals(server.state.get("game.kind." + id)) ? 2 : 1)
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
                    .put("showReceiveRedBag", received).put("showRedBagWindow", !received).put("taskRewardsNumber", 1));
        });
        for (String path : new String[]{"/play_space_service/api/withdrawDebate/reportFirstEcpm",
                "/play_space_service/api/ad/adViewCallback",
                "/play_space_service/api/ad/adViewCallbackV2",
                "/whale-game-user/activation/activate/every",
                "/whale-game-user/device/update/attributeChannel"}) {
            server.route(path, request -> ok(new JSONObject()));
        }

        // WeChat users of the game's own backend, by openid. While "game.users.down" is set, the
        // service is down and a proxy answers with its error page instead.
        server.route("/whale-game-user/login/checkUsers", request -> {
            if (server.state.containsKey("game.users.down")) {
                return "<html><body>502 Bad Gateway</body></html>";
            }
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
            events(server).add(request.json().opt("data"));
            return ok(new JSONObject());
        });
        server.route("/whale-game-ad/log/encrypt/yema", request -> {
            events(server).add(request.json().optString("data"));
            return ok(new JSONObject());
        });
        registerGameService(server);
    }

    /**
     * The game service: one account a game (named by the common parameters' gameAppId): its coins,
     * its WeChat binding, its rewards, withdrawals and synced tasks. Coins a call changes stay changed.
     */
    private static void registerGameService(BackendServer server) {
        String base = "/energize-account/api/";
        server.route(base + "user/info", r -> {
            JSONObject account = account(server, r);
            return ok(new JSONObject().put("userId", "user-" + gameAppId(r)).put("coin", account.getInt("coin"))
                    .put("nickName", account.has("wxUser") ? account.getJSONObject("wxUser").optString("nickName") : ""));
        });
        server.route(base + "coin/info", r -> ok(new JSONObject().put("coin", account(server, r).getInt("coin"))));
        // type 1 adds the coins, any other type takes them away (never below zero).
        server.route(base + "coin/modify", r -> {
            JSONObject body = r.json();
            int change = body.optInt("type", 1) == 1 ? body.optInt("coin") : -body.optInt("coin");
            return changeCoins(account(server, r), change, new JSONObject());
        });
        // A reward adds the coins the page names; each reward of the day counts toward the daily task.
        server.route(base + "reward/receive", r -> {
            JSONObject account = account(server, r);
            account.put("rewards", account.optInt("rewards") + 1);
            return changeCoins(account, r.json().optInt("coin"), new JSONObject().put("reward", r.json().optInt("coin")));
        });
        server.route(base + "task/daily", r -> {
            int rewards = account(server, r).optInt("rewards");
            return ok(new JSONObject().put("tasks", new JSONArray().put(new JSONObject().put("taskId", 1)
                    .put("name", "领取3次奖励").put("progress", Math.min(rewards, 3)).put("target", 3).put("finished", rewards >= 3))));
        });
        server.route(base + "withdraw/homeInfo", r -> ok(new JSONObject().put("coin", account(server, r).getInt("coin"))
                .put("withdrawList", new JSONArray().put(new JSONObject().put("withdrawId", 1).put("amount", "0.3").put("coin", WITHDRAW_COIN)))));
        // A withdrawal takes its coins, when there are enough.
        server.route(base + "withdraw/apply", r -> {
            JSONObject account = account(server, r);
            if (r.json().optInt("withdrawId") != 1) {
                return new JSONObject().put("code", -1).put("msg", "no such withdrawal").toString();
            }
            account.getJSONArray("withdrawals").put(new JSONObject().put("withdrawId", 1).put("amount", "0.3"));
            return changeCoins(account, -WITHDRAW_COIN, new JSONObject().put("status", 1));
        });
        server.route(base + "withdraw/record", r -> ok(new JSONObject().put("records", account(server, r).getJSONArray("withdrawals"))));
        server.route(base + "user/bindWechat", r -> {
            account(server, r).put("wxUser", r.json());
            return ok(new JSONObject());
        });
        server.route(base + "user/wechatBind", r -> {
            JSONObject account = account(server, r);
            return ok(account.has("wxUser") ? new JSONObject().put("wxUser", account.getJSONObject("wxUser")) : new JSONObject());
        });
        // The page's common filter: on once a test sets "game.filter".
        server.route(base + "user/filter", r -> ok(new JSONObject().put("filter", server.state.containsKey("game.filter"))));
        // A page's task: a numeric task value is kept as synced; any other is refused.
        server.route(base + "task/sync", r -> {
            String task = r.json().optString("taskValue");
            if (!task.matches("\\d+")) {
                return new JSONObject().put("code", -1).put("msg", "no such task").toString();
            }
            account(server, r).getJSONArray("tasks").put(task);
            return ok(new JSONObject());
        });
        // The game service's other calls: accepted, with nothing to tell.
        for (String path : new String[]{"game/productConfig", "game/homeInfo", "stat/list", "task/achievement",
                "withdraw/all", "withdraw/info", "withdraw/ingotHomeInfo", "withdraw/lotteryInfo", "ad/firstEcpm", "ad/failed",
                "user/backup", "user/backup/query", "user/attribution", "user/active", "courtyard/build",
                "cpBall/action", "cpBall/index"}) {
            server.route(base + path, r -> ok(new JSONObject()));
        }
    }

    private static String changeCoins(JSONObject account, int change, JSONObject data) throws Exception {
        synchronized (account) {
            int coin = account.getInt("coin") + change;
            if (coin < 0) {
                return new JSONObject().put("code", -1).put("msg", "金币不足").put("data", new JSONObject().put("coin", account.getInt("coin"))).toString();
            }
            account.put("coin", coin);
            return ok(data.put("coin", coin));
        }
    }

    private static JSONObject account(BackendServer server, BackendServer.Request request) throws Exception {
        String key = "game.service." + gameAppId(request);
        server.state.putIfAbsent(key, new JSONObject().put("coin", 0).put("withdrawals", new JSONArray()).put("tasks", new JSONArray()));
        return (JSONObject) server.state.get(key);
    }

    /** The game named by the request's common parameters (its "phead" header). */
    private static String gameAppId(BackendServer.Request request) throws Exception {
        return new JSONObject(first(request.headers.get("phead"), "{}")).optString("gameAppId");
    }

    /** The logs kept so far (a list that the tests may read while the app posts more). */
    @SuppressWarnings("unchecked")
    private static List<Object> events(BackendServer server) {
        return (List<Object>) server.state.computeIfAbsent("game.events", k -> new CopyOnWriteArrayList<>());
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
    }

    private static String first(List<String> values, String fallback) {
        return values == null || values.isEmpty() ? fallback : values.get(0);
    }
}
