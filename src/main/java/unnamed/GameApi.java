/*
 * Each home-screen endpoint is one POST of a JSON body to a path under a single service, with a
 * parser chosen per call for the response data. post builds the NetRequest, runs the parser on
 * success and reports through ResponseCallback as a success flag, a result, a code and a message.
 * The code is "0" for a parsed result, "-1" for a parse failure or a non-server error, and
 * otherwise the server's own error code. A null callback means the response is ignored.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.GsonUtils;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONObject;

/** The home screen's calls to play_space_service: recently played, red bag, game list, recommend. */
public final class GameApi {
    /**
     * Every path below is appended to this base, so each path begins with a slash.
     */
    private static final String BASE_URL = AppConstants2.PLAY_BASE_URL + "play_space_service";

    private GameApi() {
    }

    public static void getUserRecentlyPlay(ResponseCallback<RecentlyPlayInfo> callback) {
        post("/api/product/recentlyPlay", new JSONObject(), callback,
                data -> GsonUtils.fromJson(data.toString(), RecentlyPlayInfo.class));
    }

    public static void getRedBagStatus(ResponseCallback<Boolean> callback) {
        // The caller gets only the showReceiveRedBag flag of the parsed CashBackInfo.
        post("/api/withdrawDebateUpgrade/redBagStatus", new JSONObject(), callback,
                data -> CashBackInfo.Companion.fromJson(data).getShowReceiveRedBag());
    }

    public static void getGameList(int pageNo, int pageSize, ResponseCallback<GameListResponse> callback) {
        // The page number and page size go in the body as pageNo and pageSize. getGameRecommend
        // sends the same kind of body to the recommend path.
        post("/api/product/gameList", page(pageNo, pageSize), callback,
                data -> GsonUtils.fromJson(data.toString(), GameListResponse.class));
    }

    public static void getGameRecommend(int pageNo, int pageSize, ResponseCallback<GameListResponse> callback) {
        post("/api/product/recommendList", page(pageNo, pageSize), callback,
                data -> GsonUtils.fromJson(data.toString(), GameListResponse.class));
    }

    /** Fire-and-forget: the message is only logged by the server. */
    public static void reportMessage(String message) {
        JSONObject body = new JSONObject();
        // A failed put is swallowed, so the report is still posted, with an empty body.
        try {
            body.put("message", message);
        } catch (Exception ignored) {
        }
        // With a null callback the success listener returns before parsing, so this parser never
        // runs.
        post("/api/log/report", body, null, data -> Boolean.TRUE);
    }

    private static JSONObject page(int pageNo, int pageSize) {
        JSONObject body = new JSONObject();
        try {
            body.put("pageNo", pageNo);
            body.put("pageSize", pageSize);
        } catch (Exception ignored) {
        }
        return body;
    }

    /**
     * The parser may throw; post turns that into a failed result instead of letting it escape the
     * listener.
     */
    interface Parser<T> {
        T parse(JSONObject data) throws Exception;
    }

    /** Posts body to path; the callback gets the parsed data, or the server's code and message. */
    static <T> void post(String path, JSONObject body, ResponseCallback<T> callback, Parser<T> parser) {
        NetRequest.builder(SceneAdSdk.getApplication())
                .setUrl(BASE_URL + path)
                .setRequestObject(body)
                .setSuccessListener(data -> {
                    // Without a callback the data is not even parsed.
                    if (callback == null) {
                        return;
                    }
                    T result;
                    try {
                        result = parser.parse(data);
                    } catch (Exception e) {
                        // A parser exception, such as Gson failing on malformed data, becomes a
                        // failure with code -1. String.valueOf turns a null message into the text
                        // "null".
                        callback.onResult(false, null, "-1", String.valueOf(e.getMessage()));
                        return;
                    }
                    // Success always reports code "0" with an empty message.
                    callback.onResult(true, result, "0", "");
                })
                .setErrorListener(error -> {
                    if (callback != null) {
                        callback.onResult(false, null, errorCode(error), String.valueOf(error.getMessage()));
                    }
                })
                .build()
                .request();
    }

    /**
     * A YGServerError carries the server's own code. Any other Volley error, such as a timeout or
     * no connection, maps to "-1".
     */
    static String errorCode(VolleyError error) {
        return error instanceof YGServerError ? String.valueOf(((YGServerError) error).getErrorCode()) : "-1";
    }
}
