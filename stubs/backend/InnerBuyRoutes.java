// Part of the backend stand-in (see BackendServer): the in-app purchase. Commodities a test may add to
// "innerbuy.commodities"; each order gets a trade number and a WeChat Pay prepay (the parameters the app
// hands to WeChat). An order stays unpaid until WeChat Pay's notify for its prepay says it is paid; no
// WeChat Pay server runs here, so only a test sends that notify.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

final class InnerBuyRoutes {
    private static final String API = "/scenead_core_service/api/innerbuy";
    /** The app's WeChat app id and merchant as the backend knows them (stand-in values). */
    private static final String APP_ID = "wxstandin0000001";
    private static final String PARTNER_ID = "1900000001";
    private static final String MERCHANT_KEY = "standin-merchant-key";

    private InnerBuyRoutes() {
    }

    static void register(BackendServer server) {
        JSONArray commodities = new JSONArray();
        JSONArray orders = new JSONArray();
        server.state.put("innerbuy.commodities", commodities);
        server.state.put("innerbuy.orders", orders);
        server.route(API + "/commodity/list", r -> ok(new JSONObject().put("list", commodities)));
        server.route(API + "/product/list", r -> ok(new JSONObject().put("list", commodities)));
        server.route(API + "/order/list", r -> ok(new JSONObject().put("list", orders)));
        server.route(API + "/order", r -> {
            String tradeNo = "T" + (orders.length() + 1);
            JSONObject order = new JSONObject().put("tradeNo", tradeNo)
                    .put("commodityId", r.json().optString("commodityId")).put("paid", false)
                    .put("appid", APP_ID).put("partnerid", PARTNER_ID).put("prepayid", "wx" + tradeNo)
                    .put("package", "Sign=WXPay").put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            order.put("sign", sign(order));
            orders.put(order);
            return ok(order);
        });
        server.route(API + "/order/status", r -> {
            JSONObject order = find(orders, "tradeNo", r.json().optString("tradeNo"));
            return order == null ? fail(404, "no such order")
                    : ok(new JSONObject().put("tradeNo", order.getString("tradeNo")).put("paid", order.getBoolean("paid")));
        });
        // WeChat Pay's notify of a prepay's outcome (its server calls it; here a test does).
        server.route(API + "/wxpay/notify", r -> {
            JSONObject order = find(orders, "prepayid", r.json().optString("prepayId"));
            if (order == null) {
                return fail(404, "no such prepay");
            }
            if ("SUCCESS".equals(r.json().optString("resultCode"))) {
                order.put("paid", true);
            }
            return ok(new JSONObject());
        });
    }

    private static JSONObject find(JSONArray orders, String key, String value) {
        for (int i = 0; i < orders.length(); i++) {
            if (orders.optJSONObject(i).optString(key).equals(value)) {
                return orders.optJSONObject(i);
            }
        }
        return null;
    }

    /** WeChat Pay's app signature: MD5 of the sorted parameters and the merchant key. */
    private static String sign(JSONObject order) throws Exception {
        String text = "appid=" + order.getString("appid") + "&noncestr=" + order.getString("noncestr")
                + "&package=" + order.getString("package") + "&partnerid=" + order.getString("partnerid")
                + "&prepayid=" + order.getString("prepayid") + "&timestamp=" + order.getString("timestamp")
                + "&key=" + MERCHANT_KEY;
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private static String fail(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
