// Part of the backend stand-in (see BackendServer): the paths of the guide, login, user, home game list, the plays the app reports and recently played, recommend, the games' pictures.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

final class AppRoutes {
    private static final String BASE = "/play_space_service/api";
    /** Games in the list; every third one has a preview video, every fifth one is embedded. */
    static final int GAME_COUNT = 23;

    private AppRoutes() {
    }

    static void register(BackendServer server) {
        Map<String, JSONObject> users = new ConcurrentHashMap<>();
        server.state.put("app.users", users);
        // A/B groups by test key, e.g. "active_center" -> "B"; tests and the start may change it.
        server.state.put("app.abGroups", new ConcurrentHashMap<String, String>());

        server.route(BASE + "/config/abTest", r -> ok(new JSONObject().put("groups",
                new JSONObject((Map<?, ?>) server.state.get("app.abGroups")))));

        // WeChat's auth code for the signed-in WeChat account; a code starting "bad" is refused.
        server.route(BASE + "/user/wxLogin", r -> {
            String code = r.json().optString("code");
            if (code.isEmpty() || code.startsWith("bad")) {
                return fail(40029, "invalid code");
            }
            String openId = "openid-" + code;
            return ok(new JSONObject()
                    .put("resultCode", 0)
                    .put("openId", openId)
                    .put("unionId", "unionid-" + code)
                    .put("hasBindBefore", users.containsKey(openId))
                    .put("userInfo", new JSONObject().put("nickName", "微信用户").put("iconUrl", "")));
        });

        // Each device's account: a guest until the device binds a WeChat account, then that one.
        Map<String, JSONObject> devices = new ConcurrentHashMap<>();
        server.route(BASE + "/user/bindWechat", r -> {
            JSONObject body = r.json();
            JSONObject user = account(users, body.optString("openId"));
            user.put("nickName", body.optString("nickName"));
            devices.put(deviceId(r), user);
            return ok(user);
        });

        server.route(BASE + "/user/updateWxInfo", r -> {
            JSONObject body = r.json();
            account(users, body.optString("openId")).put("nickName", body.optString("nickName"));
            return ok(new JSONObject());
        });

        server.route(BASE + "/user/info", r -> {
            String device = deviceId(r);
            return ok(devices.containsKey(device) ? devices.get(device) : account(users, "guest-" + device));
        });

        server.route(BASE + "/product/gameList", r -> page(server, r.json().optInt("pageNo", 1), r.json().optInt("pageSize", 10)));
        server.route(BASE + "/product/recommendList", r -> page(server, 1, r.json().optInt("pageSize", 20)));

        // The plays the app reports, oldest first: a game page that launched (inlinePrdId), an app
        // opened from a page (packageName), a WeChat mini program (miniSourceId, kept, but no listed
        // game is one).
        List<JSONObject> plays = new CopyOnWriteArrayList<>();
        server.state.put("app.plays", plays);
        for (String path : new String[]{"/inline/reportInnerPlayRecord", "/product/updateProductRecentlyTime"}) {
            server.route(BASE + path, r -> {
                plays.add(r.json());
                return ok(new JSONObject());
            });
        }
        server.route(BASE + "/product/recentlyPlay", r -> ok(new JSONObject().put("games", recentlyPlayed(server, plays))));

        server.route(BASE + "/log/report", r -> ok(new JSONObject()));

        // The pictures of the games (icons, covers): one small PNG for every address.
        server.binaryRoute("/img/*", r -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
            return png.toByteArray();
        });
    }

    private static JSONObject account(Map<String, JSONObject> users, String openId) throws Exception {
        JSONObject user = users.get(openId);
        if (user == null) {
            long now = System.currentTimeMillis();
            user = new JSONObject().put("userId", "u" + (users.size() + 1)).put("bindWeixinFlag", !openId.startsWith("guest-"))
                    .put("ctime", now).put("currentTimeStamp", now);
            users.put(openId, user);
        }
        return user;
    }

    /** The device that asks: the deviceId of the common parameters the app sends as its Authorization header. */
    private static String deviceId(BackendServer.Request request) throws Exception {
        List<String> header = request.headers.get("Authorization");
        return new JSONObject(header == null || header.isEmpty() ? "{}" : header.get(0)).optString("deviceId");
    }

    static JSONObject game(BackendServer server, int id) throws Exception {
        return new JSONObject()
                .put("gameId", id)
                .put("appId", "app" + id)
                .put("appName", "小游戏" + id)
                .put("gameName", "小游戏" + id)
                .put("packageName", "com.example.game" + id)
                .put("iconUrl", server.url() + "/img/icon" + id + ".png")
                .put("imageUrl", server.url() + "/img/cover" + id + ".png")
                .put("videoUrl", id % 3 == 0 ? server.url() + "/video/" + id + ".mp4" : "")
                .put("description", "第" + id + "款游戏")
                .put("playerCount", 1000 + id)
                .put("embedGame", id % 5 == 0);
    }

    /**
     * The games played, latest first, each once: a listed game by its appId or packageName; a game
     * page not in the list by its appId alone (only the embedded container reports those).
     */
    private static JSONArray recentlyPlayed(BackendServer server, List<JSONObject> plays) throws Exception {
        JSONArray games = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (int i = plays.size() - 1; i >= 0; i--) {
            JSONObject play = plays.get(i);
            String appId = play.optString("inlinePrdId");
            JSONObject game = null;
            for (int id = 1; id <= GAME_COUNT && game == null; id++) {
                JSONObject listed = game(server, id);
                if (listed.getString("appId").equals(appId) || listed.getString("packageName").equals(play.optString("packageName"))) {
                    game = listed;
                }
            }
            if (game == null && !appId.isEmpty()) {
                game = new JSONObject().put("appId", appId).put("appName", "game " + appId).put("gameName", "game " + appId)
                        .put("iconUrl", "").put("embedGame", true);
            }
            if (game != null && !seen.contains(game.getString("appId"))) {
                seen.add(game.getString("appId"));
                games.put(game);
            }
        }
        return games;
    }

    private static String page(BackendServer server, int pageNo, int pageSize) throws Exception {
        JSONArray list = new JSONArray();
        for (int id = (pageNo - 1) * pageSize + 1; id <= Math.min(pageNo * pageSize, GAME_COUNT); id++) {
            list.put(game(server, id));
        }
        return ok(new JSONObject().put("list", list).put("pageNo", pageNo).put("pageSize", pageSize).put("total", GAME_COUNT));
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data).toString();
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
