// Part of the backend stand-in (see BackendServer): the H5 pages the embedded-game dialogs load
// (the task frame with the game's reward, the cash-back red packet).
package backend;

public final class EmbeddedRoutes {
    private EmbeddedRoutes() {
    }

    public static void register(BackendServer server) {
        // Task frame (GameRewardDetailFragment): the reward page of one game.
        server.route("/play-with-space-h5/product/reward", request -> {
            server.state.put("embedded.rewardPage", request.query.getOrDefault("productId", ""));
            return page("reward of game " + request.query.getOrDefault("productId", ""));
        });
        // Cash-back red packet (GameCashBackRedPacketFragment): open until the game area's
        // receiveDebate marks it finished.
        server.route("/play-with-space-h5/operate/cash-back-redpacket", request ->
                page("finish".equals(server.state.get("game.cashBack")) ? "red packet received" : "red packet 0.30"));
    }

    private static String page(String text) {
        return "<html><body>" + text + "</body></html>";
    }
}
