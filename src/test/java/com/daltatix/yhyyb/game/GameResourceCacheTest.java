/*
 * Checks the request delegate that the factory makes for a game's WebView. Only a game with a
 * GameDetail gets a delegate at all. The test fetches a script twice: the first read comes from
 * the backend, and the second must add no backend request. A page URL gets null, which leaves it
 * to the WebView.
 */
package com.daltatix.yhyyb.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.daltatix.yhyyb.game.bussiness.utils.webview_delegate.GameWebRequestDelegateFactory;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;

import app.WithBackend;
import unnamed.GameRequest;
import unnamed.WebViewCallback;

/**
 * The game container's request delegate: a proxied game's static files come from the backend once
 * and then from the disk cache; pages and unproxied games are left to the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResourceCacheTest extends WithBackend {

    /**
     * Builds a request for id whose page sits under cdn.example; only with proxy set does it carry
     * a GameDetail, and that is what makes the factory return a delegate.
     */
    private static GameRequest game(String id, boolean proxy) {
        GameRequest request = GameRequest.Companion.createTestRequest(id, "g", "https://cdn.example/" + id + "/index.html");
        if (proxy) {
            request.setGameDetail(new GameRequest.GameDetail(-1, id, Collections.emptyList(), 0.1, "", "", "", "", "", 0.0, "",
                    "", 0, 0, true, false, 0, 2, false));
        }
        return request;
    }

    /**
     * A minimal GET for a sub-resource, with no headers and no gesture or redirect.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Reads the whole response body as UTF-8 text.
     */
    private static String read(WebResourceResponse response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.getData().transferTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void onlyAProxiedGameGetsItsFilesFetchedOnceThenServedFromCache() throws Exception {
        // Without a GameDetail the factory gives null, so every request of that game stays with
        // the WebView.
        assertNull(GameWebRequestDelegateFactory.Companion.getInstance().createRequestDelegate(game("cache2", false)));
        WebViewCallback delegate = GameWebRequestDelegateFactory.Companion.getInstance()
                .createRequestDelegate(game("cache1", true));
        assertNotNull(delegate);

        WebResourceResponse first = delegate.interceptRequest(get("https://cdn.example/game/cache1/main.js"));
        assertEquals("<html><body>game</body></html>", read(first));
        // The request count after the first fetch is the baseline, and the second read must not
        // raise it.
        int requests = backend.received.size();

        WebResourceResponse second = delegate.interceptRequest(get("https://cdn.example/game/cache1/main.js"));
        assertEquals("<html><body>game</body></html>", read(second));
        assertEquals(requests, backend.received.size());

        // The page itself (.html) is not a cached extension.
        assertNull(delegate.interceptRequest(get("https://cdn.example/game/cache1/index.html")));
    }
}
