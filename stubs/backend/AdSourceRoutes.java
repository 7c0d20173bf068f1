// Part of the backend stand-in (see BackendServer): the ad networks' server-to-server bidding
// (CSJ through the SDK backend, Sigmob, GDT mi.gdt.qq.com; the host setting sends them all here),
// the SDK backend's protobuf bids for KuaiShou and GDT (api/pb/ks, api/pb/gdt: the app's own
// messages in the NetProtobuf envelope) and the win/loss notice URLs the bids carry. A bid answers
// the price set for the placement in standin.AdNetworkStandIn, no bid without one; a protobuf bid
// answers a network error as the envelope's code and message.
package backend;

import com.google.protobuf.MessageLite;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.AdNetworkStandIn;

public final class AdSourceRoutes {
    /** Notice URLs name the network's host; the host setting brings them here. */
    static final String NOTICE = "http://127.0.0.1/adnet/notice/";

    private AdSourceRoutes() {
    }

    public static void register(BackendServer server) {
        server.route("/commerce_xmustang_service/api/s2s/csj", AdSourceRoutes::csj);
        server.route("/commerce_xmustang_service/api/adx/bid/sigPrice", AdSourceRoutes::sigmob);
        server.route("/server_bidding", AdSourceRoutes::gdt);
        server.route("/adnet/notice/*", request -> "{}");
        server.binaryRoute("/commerce_xmustang_service/api/pb/ks", AdSourceRoutes::kuaiShouPb);
        server.binaryRoute("/commerce_xmustang_service/api/pb/gdt", AdSourceRoutes::gdtPb);
    }

    /** The SDK backend's protobuf answer: code 0 and the message, or the error's code and message. */
    private static byte[] envelope(int code, String msg, MessageLite data) {
        NetProtobuf.Response.Builder reply = NetProtobuf.Response.newBuilder().setCode(code).setMsg(msg);
        if (data != null) {
            reply.setData(data.toByteString());
        }
        return reply.build().toByteArray();
    }

    /** KuaiShou through the SDK backend: KuaiShou's own answer (ecpm in fen) under the request id. */
    private static byte[] kuaiShouPb(BackendServer.Request request) throws Exception {
        KuaiShouS2SBiddingBean.Req req = KuaiShouS2SBiddingBean.Req.parseFrom(request.bytes);
        String placementId = req.getAdImpInfoCount() > 0 ? String.valueOf(req.getAdImpInfo(0).getPosId()) : "";
        AdNetworkStandIn.Ad ad;
        try {
            ad = AdNetworkStandIn.request("KuaiShou", placementId);
        } catch (AdNetworkStandIn.Failure failure) {
            return envelope(failure.code, failure.getMessage(), null);
        }
        long llsid = System.nanoTime();
        KuaiShouS2SBiddingBean.KsOriginResponse.Builder origin = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder().setLlsid(llsid);
        if (ad.price < 0) {
            origin.setResult(40003).setErrorMsg("no bid");
        } else {
            long fen = Math.round(ad.price * 100);
            origin.setResult(1).addAdBids(KuaiShouS2SBiddingBean.AdBids.newBuilder()
                    .setCreativeId(Math.abs((long) ad.requestId.hashCode())).setEcpm(fen).setBidEcpm(fen)
                    .setWinNoticeUrl(NOTICE + "ks/win?req=" + ad.requestId)
                    .setLossNoticeUrl(NOTICE + "ks/loss?req=" + ad.requestId));
        }
        return envelope(0, "", KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId(String.valueOf(llsid))
                .setKsOriginResponse(origin).build());
    }

    /** GDT through the SDK backend: the placement is imp[0].tagid; price in fen. */
    private static byte[] gdtPb(BackendServer.Request request) throws Exception {
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.parseFrom(request.bytes);
        String placementId = req.getImpCount() > 0 ? req.getImp(0).getTagid() : "";
        AdNetworkStandIn.Ad ad;
        try {
            ad = AdNetworkStandIn.request("GDT", placementId);
        } catch (AdNetworkStandIn.Failure failure) {
            return envelope(failure.code, failure.getMessage(), null);
        }
        GDTS2SBiddingBean.Resp.Builder reply = GDTS2SBiddingBean.Resp.newBuilder().setId(ad.requestId).setCur("CNY");
        if (ad.price < 0) {
            reply.setNbr("2");
        } else {
            reply.setBidid(ad.requestId).addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder()
                    .addBid(GDTS2SBiddingBean.Bid.newBuilder().setId(ad.requestId).setPrice(Math.round(ad.price * 100))
                            .setNurl(NOTICE + "gdt/win?req=" + ad.requestId).setLurl(NOTICE + "gdt/loss?req=" + ad.requestId)));
        }
        return envelope(0, "", reply.build());
    }

    /** The bid of a placement, null when the network has no ad or no price for it. */
    private static AdNetworkStandIn.Ad bid(String network, String placementId) {
        try {
            AdNetworkStandIn.Ad ad = AdNetworkStandIn.request(network, placementId);
            return ad.price >= 0 ? ad : null;
        } catch (AdNetworkStandIn.Failure failure) {
            return null;
        }
    }

    private static String csj(BackendServer.Request request) throws Exception {
        AdNetworkStandIn.Ad ad = bid("CSJ", request.json().optString("code_id"));
        if (ad == null) {
            return new JSONObject().put("status_code", 20001).put("desc", "no bid").toString();
        }
        return new JSONObject().put("status_code", 20000).put("adm", "adm-" + ad.requestId).put("price", ad.price)
                .put("win_notice_url", new JSONArray().put(NOTICE + "csj/win?req=" + ad.requestId))
                .put("loss_notice_url", new JSONArray().put(NOTICE + "csj/loss?req=" + ad.requestId
                        + "&reason=_loss_reason_&price=_win_price_&bidder=_win_bidder_"))
                .toString();
    }

    /** Sigmob (through the SDK backend): price in yuan as text; the notices carry the encrypted price. */
    private static String sigmob(BackendServer.Request request) throws Exception {
        JSONArray imps = request.json().optJSONArray("imp");
        String placementId = imps != null && imps.length() > 0 ? imps.getJSONObject(0).optString("placementid") : "";
        AdNetworkStandIn.Ad ad = bid("Sigmob", placementId);
        if (ad == null) {
            return ok(new JSONObject().put("nbr", "204"));
        }
        JSONObject bid = new JSONObject().put("price", String.valueOf(ad.price))
                .put("nurl", NOTICE + "sigmob/win?req=" + ad.requestId + "&price=__AUCTION_PRICE__")
                .put("lurl", NOTICE + "sigmob/loss?req=" + ad.requestId
                        + "&price=__AUCTION_PRICE__&code=_BIDLOSSCODE_&winner=_WINADNID_");
        return ok(new JSONObject().put("bidid", ad.requestId)
                .put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid)))));
    }

    /** The app's backend envelope (the Sigmob price comes through the SDK backend). */
    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    /** GDT: the placement is imp[0].d; price in fen. */
    private static String gdt(BackendServer.Request request) throws Exception {
        JSONObject body = request.json();
        JSONArray imps = body.optJSONArray("b");
        String placementId = imps != null && imps.length() > 0 ? imps.getJSONObject(0).optString("d") : "";
        AdNetworkStandIn.Ad ad = bid("GDT", placementId);
        JSONObject reply = new JSONObject().put("id", body.optString("a")).put("cur", "CNY");
        if (ad == null) {
            return reply.put("nbr", "2").toString();
        }
        JSONObject bid = new JSONObject().put("id", ad.requestId).put("price", String.valueOf(Math.round(ad.price * 100)))
                .put("nurl", NOTICE + "gdt/win?req=" + ad.requestId).put("lurl", NOTICE + "gdt/loss?req=" + ad.requestId);
        return reply.put("bidid", ad.requestId)
                .put("seatbid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid)))).toString();
    }
}
