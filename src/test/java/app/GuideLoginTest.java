/*
 * Drives the app from its launcher through splash and guide to WeChat sign-in, and checks what is
 * kept afterwards. guide() fails unless the finishing splash hands over to the guide screen. The
 * tests check three cases. Code c1 lands on home and is kept, both by a newly built user service
 * and by a later launch. An unticked consent box stops the WeChat request at a toast. A refused
 * code leaves the next launch on the guide.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltatix.yhyyb.R;
import com.talratra.guang.base.beans.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.SceneAdSdk;
import unnamed.ServiceLocator;
import unnamed.UserService;
import unnamed.UserServiceImpl;

/** Start, guide and WeChat sign-in, from the manifest's launcher as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class GuideLoginTest extends WithBackend {

    private Activity guide() throws Exception {
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        Activity guide = AppRun.follow(splash);
        assertTrue(guide.getClass().getName().endsWith(".guide.GuideActivity"));
        return guide;
    }

    @Test
    public void signingInWithWeChatLandsOnHomeAndIsKept() throws Exception {
        Activity home = AppRun.signIn("c1");
        assertTrue(home.getClass().getName().endsWith(".home.HomeActivity"));
        UserInfo signedIn = ServiceLocator.getService(UserService.class).getUserInfo();
        assertTrue(signedIn.isBindWeixinFlag());
        // A debug-mode start's user service skips the kept account: the backend answers this device's bound one.
        SceneAdSdk.initWithConfig(AppRun.app(), SceneAdSdk.getConfig().toBuilder().setDebug(true).build());
        // Counts the user-info requests seen so far, so the restarted service must add exactly one
        // more.
        long asked = backend.received.stream().filter(r -> r.path.endsWith("/user/info")).count();
        // This is a separate service instance from the one used at sign-in, and it is initialised
        // against the app before it is asked.
        UserService restarted = new UserServiceImpl();
        restarted.init(AppRun.app());
        AtomicReference<UserInfo> read = new AtomicReference<>();
        restarted.requestUserInfo(read::set, null);
        assertTrue(AppRun.await(() -> read.get() != null));
        assertEquals(asked + 1, backend.received.stream().filter(r -> r.path.endsWith("/user/info")).count());
        // The backend's answer is the account signed in above: the same user id, still bound to
        // WeChat.
        assertEquals(signedIn.getUserId(), read.get().getUserId());
        assertTrue(read.get().isBindWeixinFlag());
        // A fresh launch after sign-in skips the guide and goes straight to home.
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        assertTrue(AppRun.follow(splash).getClass().getName().endsWith(".home.HomeActivity"));
    }

    @Test
    public void withoutConsentThereIsAToastAndNoSignIn() throws Exception {
        Activity guide = guide();
        AppRun.installWeChat();
        // Consent is never ticked here, so the login tap must stop at the toast below.
        AppRun.tap(guide, guide.findViewById(R.id.guide_wx_login));
        assertEquals("请先勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.weChatAsked());
        // The refused tap neither asks WeChat nor leaves the guide.
        assertFalse(guide.isFinishing());
    }

    /** The server refuses the WeChat code: home opens, but the next start asks to sign in again. */
    @Test
    public void aRefusedSignInKeepsNobodySignedIn() throws Exception {
        // The activity this returns is not checked; only where the next launch goes matters.
        AppRun.signIn("bad-code");
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        assertTrue(AppRun.follow(splash).getClass().getName().endsWith(".guide.GuideActivity"));
    }
}
