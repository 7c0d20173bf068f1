package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daltatix.yhyyb.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Start, guide and WeChat sign-in, from the manifest's launcher as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class GuideLoginTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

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
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        assertTrue(AppRun.follow(splash).getClass().getName().endsWith(".home.HomeActivity"));
    }

    @Test
    public void withoutConsentThereIsAToastAndNoSignIn() throws Exception {
        Activity guide = guide();
        AppRun.installWeChat();
        AppRun.tap(guide, guide.findViewById(R.id.guide_wx_login));
        assertEquals("请先勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(AppRun.weChatAsked());
        assertFalse(guide.isFinishing());
    }

    /** The server refuses the WeChat code: home opens, but the next start asks to sign in again. */
    @Test
    public void aRefusedSignInKeepsNobodySignedIn() throws Exception {
        AppRun.signIn("bad-code");
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        assertTrue(AppRun.follow(splash).getClass().getName().endsWith(".guide.GuideActivity"));
    }
}
