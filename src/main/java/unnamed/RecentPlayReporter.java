/*
 * Tells the play_space_service backend that a mini game or an app was played recently, by POSTing
 * a one-field JSON body to the same update path. The host is chosen on each call from
 * EnvironmentManager's test-mode flag. Both reports are fire-and-forget: success and failure are
 * only logged, and nothing is returned to the caller.
 */
package unnamed;

import com.android.volley.Request;

import org.json.JSONObject;

public class RecentPlayReporter {

    /**
     * Picks the staging or production host by test mode and ends it with a slash before IdUtils
     * joins the service and path.
     */
    private static String buildBaseUrl() {
        boolean testEnv = EnvironmentManager.getInstance().isTestMode();
        String base = (testEnv ? "https://staging.example" : "https://production.example") + "/";
        return base;
    }

    public static void reportRecentlyPlayedMiniGame(final String miniSourceId) {
        String path = "/api/product/updateProductRecentlyTime";
        String url = IdUtils.buildUrl(buildBaseUrl(), "play_space_service", path);
        Logger2.info("ygsdk_DEBUGGING_CPL", "小游戏请求最近试玩，miniSourceId：" + miniSourceId);

        // The body holds only miniSourceId; the app report uses the same path with packageName
        // instead.
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("miniSourceId", miniSourceId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        NetRequest volleyRequest = NetRequest.builder(SceneAdSdk.getApplication())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setRequestObject(requestBody)
                .setSuccessListener(response -> {
                    Logger2.info("ygsdk_DEBUGGING_CPL", "小游戏请求最近试玩成功，miniSourceId：" + miniSourceId);
                })
                .setErrorListener(error -> {
                    // A null error is still logged, with an empty message.
                    Logger2.info("ygsdk_DEBUGGING_CPL", "小游戏请求最近试玩失败，msg：" + (error != null ? error.getMessage() : "") + "，miniSourceId：" + miniSourceId);
                })
                .build();
        volleyRequest.request();
    }

    public static void reportRecentlyPlayedApp(final String packageName) {
        String baseUrl = buildBaseUrl();
        String path = "/api/product/updateProductRecentlyTime";
        String url = IdUtils.buildUrl(baseUrl, "play_space_service", path);
        Logger2.info("ygsdk_DEBUGGING_CPL", "APP请求最近试玩，packageName：" + packageName);

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("packageName", packageName);
        } catch (Exception e) {
            // Same early return as the mini-game report when the body cannot be built.
            e.printStackTrace();
            return;
        }

        NetRequest volleyRequest = NetRequest.builder(SceneAdSdk.getApplication())
                .setUrl(url)
                .setMethod(Request.Method.POST)
                .setRequestObject(requestBody)
                .setSuccessListener(response -> {
                    Logger2.info("ygsdk_DEBUGGING_CPL", "APP请求最近试玩成功，packageName：" + packageName);
                })
                .setErrorListener(error -> {
                    Logger2.info("ygsdk_DEBUGGING_CPL", "APP请求最近试玩失败，msg：" + (error != null ? error.getMessage() : "") + "，packageName：" + packageName);
                })
                .build();
        volleyRequest.request();
    }
}
