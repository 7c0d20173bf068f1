/*
 * Checks home after a WeChat sign-in: the tabs each activity-centre A/B group yields, back-key
 * handling, paging of the game list, the red-bag entry and the real-name gate of channel 45. Most
 * tests start from home(). Tests that change backend.state or the package meta-data do so before
 * the launch meant to see the change. Waits go through AppRun.await, whose result is asserted, so
 * a condition that never holds fails the test.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.daltatix.yhyyb.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Home tabs and the game list, reached from the launcher through WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends WithBackend {

    /**
     * Signs in with code c1 and fails unless that lands on the home activity.
     */
    private Activity home() throws Exception {
        Activity home = AppRun.signIn("c1");
        assertTrue(home.getClass().getName().endsWith(".home.HomeActivity"));
        return home;
    }

    /**
     * Reads the count straight from the TabLayout, so it reflects the tabs home built for the
     * current A/B group.
     */
    private static int tabs(Activity home) {
        return ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabCount();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void activityCentreTabOnlyForGroupB() throws Exception {
        // The default group gives two tabs.
        assertEquals(2, tabs(home()));
        ((Map<String, String>) backend.state.get("app.abGroups")).put("active_center", "B");
        // The group change is checked on a new launch, splash to home again, which must now carry
        // a third tab.
        Activity splash = AppRun.launch();
        assertTrue(AppRun.await(splash::isFinishing));
        assertEquals(3, tabs(AppRun.follow(splash)));
    }

    @Test
    public void backGoesToTheFirstTabThenAsksBeforeExit() throws Exception {
        Activity home = home();
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // Selects the second tab by touch, so back has a tab other than the first to leave.
        AppRun.tap(home, tabs.getTabAt(1).view);
        assertEquals(1, tabs.getSelectedTabPosition());
        // The first back press only moves the selection to tab 0.
        home.onBackPressed();
        AppRun.idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        // A second back press, already on tab 0, must add the exit dialog under its tag rather
        // than leave at once.
        home.onBackPressed();
        AppRun.idle();
        assertNotNull(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("ExitDialogFragment"));
    }

    @Test
    public void gameListPagesTenAtATimeUntilNoMore() throws Exception {
        Activity home = home();
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        // Waits for the first page; getItemCount of a BaseQuickAdapter also counts headers and the
        // load-more row, hence at least ten.
        assertTrue(AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Triggers load-more by hand; getData counts only games, so 20 means a second page of ten
        // was appended.
        adapter.getLoadMoreModule().loadMoreToLoading();
        assertTrue(AppRun.await(() -> adapter.getData().size() == 20));
        // The third request brings only three more, 23 in all, and after it the module must reach
        // End.
        adapter.getLoadMoreModule().loadMoreToLoading();
        assertTrue(AppRun.await(() -> adapter.getData().size() == 23));
        assertTrue(AppRun.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End));
    }

    /** The backend's red-bag status says one is to be received (showReceiveRedBag): the list shows it; a tap opens the cash-back page. */
    @Test
    public void redBagShownWhenTheBackendSaysOneIsToBeReceived() throws Exception {
        // Set before sign-in, so the red-bag status that home first receives already says one is
        // to be received.
        backend.state.put("game.cashBack", "finish");
        Activity home = home();
        assertTrue(AppRun.await(() -> home.findViewById(R.id.ivRedBag) != null && home.findViewById(R.id.ivRedBag).isShown()));
        // Taps are real touches, so the first-run guide overlay is dismissed first or it would
        // take this tap.
        AppRun.dismissGuide(home);
        AppRun.tap(home, home.findViewById(R.id.ivRedBag));
        assertNotNull(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("GameCashBackRedPacketFragment"));
    }

    /** Built for channel 45, the app asks a signed-in user for real-name verification before the game list loads. */
    @Test
    public void realNameChecksNameThenIdFormatThenAdulthood() throws Exception {
        // The channel comes from the application meta-data; Robolectric's mutable package info
        // lets it be set before launch, and the bundle is created when the manifest declares none.
        ApplicationInfo info = shadowOf(AppRun.app().getPackageManager())
                .getInternalMutablePackageInfo(AppRun.app().getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("CHANNEL", "45");
        Activity home = home();
        BaseQuickAdapter<?, ?> games = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.game_recycler_view)).getAdapter();
        assertNotNull(home.findViewById(R.id.etName));
        // Each row holds a name, an id number and the expected toast. The rows change one field at
        // a time, so each toast names the first check that fails: empty name, empty id, id format,
        // adulthood, then success.
        String[][] steps = {{"", "", "请输入姓名"}, {"张三", "", "请输入身份证号"}, {"张三", "110105194912310021", "请输入正确身份证号"},
                {"张三", "110105202001010015", "未成年人无法使用该app"}, {"张三", "11010519491231002X", "认证成功"}};
        for (String[] step : steps) {
            ((EditText) home.findViewById(R.id.etName)).setText(step[0]);
            ((EditText) home.findViewById(R.id.etId)).setText(step[1]);
            // Until the success step the game list must stay empty, which shows the gate holds
            // back loading.
            assertEquals(0, games.getData().size());
            AppRun.tap(home, home.findViewById(R.id.tvConfirm));
            AppRun.later();
            Toast toast = ShadowToast.getLatestToast();
            // The text is taken from the message TextView inside the toast's own view.
            assertEquals(step[2], ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        // Only after the success toast does the first page of ten games load.
        assertTrue(AppRun.await(() -> games.getData().size() == 10));
    }
}
