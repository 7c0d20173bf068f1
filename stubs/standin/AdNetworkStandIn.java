// Shared part of the ad-network stand-ins in stubs/ (CSJ, GDT, Baidu, Sigmob): not any network's
// code. It decides what a network answers for a placement: an ad built from the request (its
// placement id, a fresh request id, the price set for that placement, none when unset), no fill,
// or an error, or no answer at all; and it delivers the network's callbacks on the main thread as
// the SDKs do. Nothing is paid. Tests set the answers with setPrice / setNoFill / setError / setSilent.
package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdNetworkStandIn {
    /** An ad as a network fills it. price is in yuan (CNY per mille), -1 when the placement has none. */
    public static final class Ad {
        public final String network;
        public final String placementId;
        public final String requestId;
        public final double price;

        Ad(String network, String placementId, String requestId, double price) {
            this.network = network;
            this.placementId = placementId;
            this.requestId = requestId;
            this.price = price;
        }

        public String title() {
            return network + " ad " + placementId;
        }

        public String description() {
            return "Stand-in ad of " + network + " for placement " + placementId;
        }

        public String imageUrl() {
            return System.getProperty("backend.url", "http://127.0.0.1") + "/ad-material/" + placementId + ".png";
        }

        public String buttonText() {
            return "Open";
        }
    }

    /** A failed request: no fill or an error, with the network's code and message. */
    public static final class Failure extends Exception {
        public final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static final int NO_FILL = 20001;

    /** A full-screen ad on screen: what the user can do with it. */
    public interface Showing {
        void click();

        /** Closes the ad; a video is watched to its end first, which earns its reward. */
        void close();
    }

    private static Showing showing;

    private static final Map<String, Double> PRICES = new ConcurrentHashMap<>();
    private static final Map<String, Failure> FAILURES = new ConcurrentHashMap<>();
    private static final Set<String> SILENT = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private AdNetworkStandIn() {
    }

    public static void setPrice(String placementId, double yuan) {
        PRICES.put(placementId, yuan);
    }

    public static void setNoFill(String placementId) {
        FAILURES.put(placementId, new Failure(NO_FILL, "no ad to fill"));
    }

    public static void setError(String placementId, int code, String message) {
        FAILURES.put(placementId, new Failure(code, message));
    }

    /** The network never answers a load of this placement. */
    public static void setSilent(String placementId) {
        SILENT.add(placementId);
    }

    public static boolean isSilent(String placementId) {
        return SILENT.contains(placementId);
    }

    public static void reset() {
        PRICES.clear();
        FAILURES.clear();
        SILENT.clear();
        showing = null;
    }

    /** Called by a network's ad when it goes on screen. */
    public static void onScreen(Showing ad) {
        showing = ad;
    }

    /** The user clicks the ad on screen (none: nothing happens). */
    public static void clickShowing() {
        if (showing != null) {
            showing.click();
        }
    }

    /** The user closes the ad on screen. */
    public static void closeShowing() {
        Showing ad = showing;
        showing = null;
        if (ad != null) {
            ad.close();
        }
    }

    /** Answers one ad request of `network` for `placementId`. */
    public static Ad request(String network, String placementId) throws Failure {
        if (placementId == null || placementId.isEmpty()) {
            throw new Failure(40001, "placement id is empty");
        }
        Failure failure = FAILURES.get(placementId);
        if (failure != null) {
            throw failure;
        }
        Double price = PRICES.get(placementId);
        return new Ad(network, placementId, network + "-" + placementId + "-" + REQUESTS.incrementAndGet(),
                price != null ? price : -1);
    }

    /** Runs a network callback on the main thread, after the current work, as the SDKs call back. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
