/*
 * Walks a new user through the real screens with touch taps and saves screenshots, from splash and
 * guide through home's dialogs to an embedded game's more sheet and error page. home() seeds the
 * backend so app5 is an embedded game played before. It then signs in by ticking consent and
 * answering WeChat's auth, and returns the home activity. Each test then acts through taps, key
 * events, bridge calls from pages and WebViewClient callbacks. back() and await() find a dialog
 * fragment by tag and wait until its Dialog exists, so taps reach a shown window. Native graphics
 * and a fixed 360x640dp screen give views real sizes for taps and shots.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.game.FromHome;
import com.daltatix.yhyyb.game.bussiness.activity.GameBusinessActivity;
import com.daltatix.yhyyb.game.bussiness.container.GameContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;

import unnamed.WebGameBridge;

/**
 * The screens and dialogs as a new user meets them, tapped with real touch events at each
 * control's centre (a control with no size, hidden or covered misses); screenshots go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScreensTest extends WithBackend {

    /** Launcher, guide, WeChat sign-in by touch; an embedded game of the list was played before. */
    private Activity home() throws Exception {
        // Both seeds go in before launch: app5 is marked as an embedded game and as played before,
        // which brings the play-more and continue-game prompts the tests tap.
        backend.state.put("game.kind.app5", "inside");
        FromHome.playedBefore(backend, "app5");
        Activity splash = AppRun.launch();
        AppRun.shot(splash.getWindow().getDecorView(), "target/screens/splash.png");
        assertTrue(AppRun.await(splash::isFinishing));
        Activity guide = AppRun.follow(splash);
        // WeChat is installed after the guide is up but before the login tap, so that tap can ask
        // it.
        AppRun.installWeChat();
        AppRun.shot(guide.getWindow().getDecorView(), "target/screens/guide.png");
        // Consent is ticked first; without it the login tap would only toast.
        AppRun.tap(guide, guide.findViewById(R.id.guide_agree_img));
        AppRun.tap(guide, guide.findViewById(R.id.guide_wx_login));
        assertTrue(AppRun.weChatAsked());
        // Answers WeChat's auth with 0 and code c1; the guide finishing shows that the sign-in
        // went through.
        AppRun.answerWeChatAuth(0, "c1");
        assertTrue(AppRun.await(guide::isFinishing));
        return AppRun.follow(guide);
    }

    @Test
    public void homeListGuideAndDialogsAnswerTouch() throws Exception {
        Activity home = home();
        View decor = home.getWindow().getDecorView();
        // The embedded game played before is offered again over the list.
        assertTrue(AppRun.await(() -> decor.findViewById(R.id.tvPlayMore) != null));
        AppRun.shot(decor, "target/screens/home-embed-dialog.png");
        // Tapping play-more removes the prompt's views from the window.
        AppRun.tap(home, decor.findViewById(R.id.tvPlayMore));
        assertNull(decor.findViewById(R.id.tvPlayMore));
        // First run: the guide overlay points at the first game; a tap on its card ends it.
        ViewGroup guide = home.findViewById(R.id.flGuide);
        // Waits until the overlay container holds its one child.
        assertTrue(AppRun.await(() -> guide.getChildCount() == 1));
        AppRun.shot(decor, "target/screens/home-guide.png");
        AppRun.tap(home, guide.findViewById(R.id.guide_play_view));
        assertEquals(0, guide.getChildCount());
        // The card tap also starts an activity, so next has an intent to return.
        assertNotNull(AppRun.next(home));
        AppRun.shot(decor, "target/screens/home-list.png");
        // A game row opens its detail page; the recently played icon opens the embedded game.
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        AppRun.tap(home, list.getChildAt(1).findViewById(R.id.guide_item_game));
        // The detail intent is only kept here, and it is started later so the game icon can be
        // tapped first.
        Intent detail = AppRun.next(home);
        AppRun.later();
        AppRun.tap(home, list.getChildAt(0).findViewById(R.id.ivGame1));
        // The game's intent is read from the application's started-activity queue and must name
        // GameBusinessActivity.
        Intent game = shadowOf(AppRun.app()).getNextStartedActivity();
        assertEquals(GameBusinessActivity.class.getName(), game.getComponent().getClassName());
        // The detail page's call back home brings the recommend dialog: switch, then play.
        Activity page = AppRun.start(detail);
        AppRun.pageCall(AppRun.webView(page.getWindow().getDecorView()), WebGameBridge.INTERFACE_NAME, "returnHomeAndShowRecommend");
        assertTrue(page.isFinishing());
        // await waits for the fragment and its Dialog, so the dialog's views can be looked up
        // below.
        DialogFragment recommend = await(home, "GameRecommendDialogFragment");
        Dialog dialog = recommend.getDialog();
        TextView name = dialog.findViewById(R.id.item_name_text);
        // Keeps the shown name so the switch can be proved to change it.
        String first = name.getText().toString();
        AppRun.shot(dialog.getWindow().getDecorView(), "target/screens/recommend-dialog.png");
        AppRun.tap(dialog, dialog.findViewById(R.id.tvSwitch));
        // After a switch, the same TextView must show a different game.
        assertNotEquals(first, name.getText().toString());
        AppRun.later();
        AppRun.tap(dialog, dialog.findViewById(R.id.tvConfirm));
        AppRun.idle();
        // Confirm removes the dialog fragment.
        assertFalse(recommend.isAdded());
        // Back on the list asks before leaving: "continue" keeps the app, "exit" closes it.
        DialogFragment exit = back(home);
        AppRun.shot(exit.getDialog().getWindow().getDecorView(), "target/screens/exit-dialog.png");
        // Cancel removes the exit dialog and leaves home running.
        AppRun.tap(exit.getDialog(), exit.getDialog().findViewById(R.id.exit_cancel_text));
        assertFalse(exit.isAdded());
        assertFalse(home.isFinishing());
        // A second back press brings a new exit dialog; its confirm finishes home.
        exit = back(home);
        AppRun.tap(exit.getDialog(), exit.getDialog().findViewById(R.id.exit_confirm_text));
        assertTrue(home.isFinishing());
    }

    @Test
    public void gameMoreSheetAndErrorPageAnswerTouch() throws Exception {
        Activity home = home();
        // The game played before is offered as continue-game; tapping it opens
        // GameBusinessActivity.
        assertTrue(AppRun.await(() -> home.getWindow().getDecorView().findViewById(R.id.tvContinueGame) != null));
        AppRun.tap(home, home.getWindow().getDecorView().findViewById(R.id.tvContinueGame));
        GameBusinessActivity game = (GameBusinessActivity) AppRun.follow(home);
        AppRun.shot(game.getWindow().getDecorView(), "target/screens/game-loading.png");
        GameContainerFragment fragment = game.getGameFragment();
        // The more button is only tapped once the bridge proxy holds a current request.
        assertTrue(AppRun.await(() -> fragment.getBridgeInterfaceProxy().getCurrentRequest() != null));
        View decor = game.getWindow().getDecorView();
        // ivMore comes from the game module's R, not the app's.
        AppRun.tap(game, game.findViewById(com.daltatix.yhyyb.game.bussiness.R.id.ivMore));
        // The more sheet's cancel view is present while the sheet shows and gone after cancel.
        assertNotNull(decor.findViewById(R.id.tvCancel));
        AppRun.shot(decor, "target/screens/game-more.png");
        AppRun.tap(game, decor.findViewById(R.id.tvCancel));
        assertNull(decor.findViewById(R.id.tvCancel));
        // A page that fails to load shows the error page; its retry reloads the game.
        android.webkit.WebView page = (android.webkit.WebView) fragment.getWebView().getView();
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        String url = page.getUrl();
        // A dynamic proxy stands in for WebResourceRequest. getUrl returns the page's own URL,
        // every boolean method answers true, so the request counts as the main frame, and every
        // other method returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(url)
                        : m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        // The error is reported before onPageFinished for the same URL, in the order a failed load
        // reports them.
        client.onReceivedError(page, request, new WebResourceError() {
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_CONNECT;
            }

            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        client.onPageFinished(page, url);
        AppRun.idle();
        View retry = game.findViewById(R.id.ivRetry);
        AppRun.shot(decor, "target/screens/game-error.png");
        // The reload count is read before the tap, so the assertion proves that retry called
        // reload exactly once.
        int loads = shadowOf(page).getReloadInvocations();
        AppRun.tap(game, retry);
        assertEquals(loads + 1, shadowOf(page).getReloadInvocations());
        // The reload succeeds: the error page goes and the game's own controls answer again.
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
        AppRun.idle();
        assertFalse(retry.isShown());
        AppRun.later();
        AppRun.tap(game, game.findViewById(com.daltatix.yhyyb.game.bussiness.R.id.ivMore));
        // Exit in the more sheet finishes the game activity.
        AppRun.tap(game, decor.findViewById(R.id.ivExit));
        assertTrue(game.isFinishing());
    }

    /** The page an activity (or the app) asked to open last. */
    private static DialogFragment back(Activity home) throws Exception {
        // Sends a full down and up back-key pair through dispatchKeyEvent, then waits for the exit
        // dialog by its tag.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return await(home, "ExitDialogFragment");
    }

    /**
     * The lambda stores each lookup in a one-element array, so the fragment from the final,
     * passing check is the one returned. The tag doubles as the failure message.
     */
    private static DialogFragment await(Activity activity, String tag) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        assertTrue(tag, AppRun.await(() -> (found[0] = (DialogFragment) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag(tag)) != null && found[0].getDialog() != null));
        AppRun.idle();
        return found[0];
    }
}
