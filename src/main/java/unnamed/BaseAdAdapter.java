/*
 * Runs a two-pass load on top of AdLoader. A flag sends the first startLoad through AdLoader's
 * own. loadAd then asks requestS2sBid, whose default falls through to a second startLoad, and
 * every later startLoad runs the subclass's doLoad. Bid results and auction outcomes land in
 * public fields that the network subclasses read, and the many empty methods are hooks for those
 * subclasses. Alias fields such as listener, position and application copy AdLoader state once in
 * the constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import org.json.JSONObject;

/**
 * Base of the loaders of networks that bid (CSJ, Sigmob): a load first takes the bidding step
 * (loadAd: a server-to-server bid when the network does it, else straight on), then the network's
 * own load (startLoad again, which runs doLoad). Win and loss go back to the network through its
 * notice URLs.
 */
public abstract class BaseAdAdapter extends AdLoader {
    /** S2S notice URLs as JSON arrays (CSJ) or single URLs (Sigmob). */
    public String winNoticeUrls;
    public String lossNoticeUrls;
    public String winNoticeUrl;
    public String lossNoticeUrl;
    /** The extra params of the request, sent with an S2S bid request. */
    public String s2sExtraParam;
    /** The code position id at the network. */
    public final String platformPositionId;
    /** The physical position the loader loads for. */
    public String adPositionId;
    /** The winner of a lost bid and its price (yuan); adjustedEcpm is that price in fen. */
    public AdLoader winnerLoader;
    public AdLoader winLoader;
    public double winPrice;
    public int adjustedEcpm;
    /** The loaded ad's info (AdLoader's), which the network loaders fill in. */
    public final AdInfo adInfo;
    /** The same things under the names the CSJ loaders use. */
    public final AdListener2 listener;
    public final String position;
    public final Context application;
    public final AdListener trackSource;

    /**
     * Set on the first startLoad and never cleared, so one instance goes through the bidding step
     * only once; every later startLoad goes straight to doLoad.
     */
    private boolean biddingStepDone;

    public BaseAdAdapter(Context context, AdConfigHolder adSource, PositionConfigBean.PositionConfigItem positionConfig,
                         AdListener2 listener, AdListener params, String sceneAdId) {
        super(context, adSource, positionConfig, listener, params, sceneAdId);
        // positionId, adListener and getAdInfo are read after super returns, so these final copies
        // hold whatever AdLoader's constructor set up.
        this.platformPositionId = positionId;
        this.adPositionId = sceneAdId;
        // With null params, s2sExtraParam stays null, and getMediaExtra returns that null.
        this.s2sExtraParam = params != null ? params.getExtraInfo() : null;
        this.listener = adListener;
        this.position = positionId;
        // Keeping the application context means the loader does not retain an Activity context; a
        // null context leaves the field null.
        this.application = context != null ? context.getApplicationContext() : null;
        this.trackSource = params;
        this.adInfo = getAdInfo();
    }

    @Override
    public void setPosition(String adPosId, int positionType) {
        super.setPosition(adPosId, positionType);
        // Only adPositionId follows the new position; platformPositionId and position keep the
        // value read in the constructor.
        adPositionId = adPosId;
    }

    // ---- load: the bidding step, then the network's load ----

    /** The first call (from load) takes the bidding step; later calls run the network's load. */
    @Override
    public void startLoad() {
        // The flag is set before super is called, so a re-entrant startLoad from within AdLoader's
        // step (for example through loadWithoutBidding) already takes the doLoad branch.
        if (!biddingStepDone) {
            biddingStepDone = true;
            super.startLoad();
            return;
        }
        doLoad();
    }

    @Override
    protected void loadAd() {
        // Every bidding step goes through requestS2sBid. A subclass with a server bid overrides it
        // and later calls reportBidSuccess or handleS2sBidResult, which resume the load.
        requestS2sBid();
    }

    /** Asks the network's bid server for a price; a network without S2S loads straight on. */
    public void requestS2sBid() {
        loadWithoutBidding();
    }

    public void loadWithoutBidding() {
        // Because the flag is already set at this point, this startLoad runs doLoad.
        startLoad();
    }

    /** The network's own load. */
    public void doLoad() {
    }

    /** An S2S bid came back (Sigmob): its token loads the ad, its price is the loader's. */
    public void reportBidSuccess(String bidId, double ecpm, String winUrl, String lossUrl) {
        // The token, URLs and price are set before startLoad, so doLoad, which that call runs
        // synchronously, already sees them.
        bidToken = bidId;
        winNoticeUrl = winUrl;
        lossNoticeUrl = lossUrl;
        setEcpm(ecpm);
        startLoad();
    }

    /** An S2S bid came back (CSJ): the ad material is loaded next, its price is the loader's. */
    public void handleS2sBidResult(String adm, double ecpm, String winUrls, String lossUrls) {
        // Same order as reportBidSuccess: the URLs and price are stored first, then the second
        // startLoad pass runs doLoad.
        winNoticeUrls = winUrls;
        lossNoticeUrls = lossUrls;
        setEcpm(ecpm);
        startLoad();
    }

    @Override
    protected void showAd(Activity activity) {
        // AdLoader's show goes straight to the doShow hook.
        doShow(activity);
    }

    public void doShow(Activity activity) {
    }

    // ---- bidding result ----

    @Override
    public void onBidWin(AdLoader loser) {
        // The settlement price is applied before the win notice and the win report, so overrides
        // of those hooks see the price that applySettlementPrice set.
        super.onBidWin(loser);
        applySettlementPrice();
        sendWinNotice();
        reportWin();
    }

    /** Lost to winner: the network is told the winner and its price; without one, only that it lost. */
    @Override
    public void onBidFail(AdLoader winner) {
        super.onBidFail(winner);
        winnerLoader = winner;
        winLoader = winner;
        if (winner != null) {
            winPrice = winner.getEcpm();
            // The price is in yuan and adjustedEcpm in fen: a winner at 3.256 becomes about 325.6,
            // which Math.round turns into 326 before it is narrowed to int.
            adjustedEcpm = (int) Math.round(winPrice * 100);
            sendLossNotice();
            reportLoss();
        } else {
            // Without a winner object no price is recorded and no notice is sent; only the
            // onBiddingLoss hook runs, and winnerLoader and winLoader are left null.
            onBiddingLoss();
        }
    }

    /** The price this ad is settled at; the network's first price unless a network changes it. */
    public void applySettlementPrice() {
    }

    public void onBiddingLoss() {
    }

    public void sendWinNotice() {
    }

    public void sendLossNotice() {
    }

    public void reportWin() {
    }

    public void reportLoss() {
    }

    // ---- state under the names the network loaders use ----

    public boolean isBidMode() {
        // isBidMode, isBiddingMode and isBiddingEnabled all return the same AdLoader flag.
        return isBidding();
    }

    public boolean isBiddingMode() {
        return isBidding();
    }

    public boolean isBiddingEnabled() {
        return isBidding();
    }

    public boolean supportsS2s() {
        // The base class has no S2S support, so isS2sBidding is false until a subclass overrides
        // supportsS2s.
        return false;
    }

    public boolean supportsBidding() {
        return isBiddingSupported();
    }

    @Override
    public boolean isS2sBidding() {
        return supportsS2s() && isBidding();
    }

    public String getCodeId() {
        return positionId;
    }

    public String getMediaExtra() {
        return s2sExtraParam;
    }

    public void clearLoadState() {
        // STATE_IDLE and STATE_FAILED are AdLoader's load states; these two methods only set them
        // and notify nobody.
        setLoadState(STATE_IDLE);
    }

    public void markLoadFailed() {
        setLoadState(STATE_FAILED);
    }

    /**
     * Records the message, then notifies AdLoader's failure path. recordLoadFailure only records,
     * for callers that notify on their own.
     */
    public void onLoadFailed(String message) {
        recordLoadFailMessage(message);
        notifyLoadFailed();
    }

    public void recordLoadFailure(String message) {
        recordLoadFailMessage(message);
    }

    public void onShowFailed(String message) {
        reportShowError(message);
        // adListener is used here without a null check, so it must be set before a show failure is
        // reported.
        adListener.onAdShowFailed(new AdError(-1, message));
    }

    // ---- the advertiser of the loaded ad ----

    @Override
    public void recordAdvertiserInfo() {
        // collectAdInfo runs before extractAdInfo; both are hooks for a subclass that fills
        // adInfo.
        collectAdInfo();
        extractAdInfo();
    }

    public void collectAdInfo() {
    }

    public void extractAdInfo() {
    }

    /** The network's advertiser info of the loaded ad (JSON), null when it has none. */
    public Object getAdvertiserInfo() throws Throwable {
        // Falls back to getBiddingInfo, which returns null in the base class. Both methods declare
        // Throwable, so an override can let any failure propagate to the caller.
        return getBiddingInfo();
    }

    public JSONObject getBiddingInfo() throws Throwable {
        return null;
    }

    public Object getExtraData() throws Throwable {
        return null;
    }


    /** An S2S bid won: now the network loads the ad at the won price. */
    public void startFill() {
        // The flag is already set by this point, so this call runs doLoad.
        startLoad();
    }
}
