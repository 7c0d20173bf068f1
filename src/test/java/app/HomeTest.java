package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.home.RealNameDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/** Home tabs and the game list, with home opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @SuppressWarnings("unchecked")
    private Activity home(String activeCenterGroup) throws Exception {
        if (activeCenterGroup != null) {
            ((Map<String, String>) backend.state.get("app.abGroups")).put("active_center", activeCenterGroup);
        }
        Activity splash = AppRun.launch();
        AppRun.await(splash::isFinishing);
        Intent intent = new Intent().setComponent(new ComponentName(AppRun.app(), "com.daltatix.yhyyb.home.HomeActivity"));
        return AppRun.start(intent);
    }

    private static int tabs(Activity home) {
        return ((TabLayout) home.findViewById(R.id.home_tab_layout)).getTabCount();
    }

    @Test
    public void activityCentreTabOnlyForGroupB() throws Exception {
        assertEquals(2, tabs(home(null)));
        assertEquals(3, tabs(home("B")));
    }

    @Test
    public void backGoesToTheFirstTabThenAsksBeforeExit() throws Exception {
        Activity home = home(null);
        TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        tabs.selectTab(tabs.getTabAt(1));
        home.onBackPressed();
        AppRun.idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        home.onBackPressed();
        AppRun.idle();
        assertNotNull(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("ExitDialogFragment"));
    }

    @Test
    public void gameListPagesTenAtATimeUntilNoMore() throws Exception {
        Activity home = home(null);
        RecyclerView list = home.findViewById(R.id.game_recycler_view);
        assertTrue(AppRun.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getLoadMoreModule().loadMoreToLoading();
        assertTrue(AppRun.await(() -> adapter.getData().size() == 20));
        adapter.getLoadMoreModule().loadMoreToLoading();
        assertTrue(AppRun.await(() -> adapter.getData().size() == 23));
        assertTrue(AppRun.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End));
    }

    @Test
    public void realNameChecksNameThenIdFormatThenAdulthood() throws Exception {
        Activity home = home(null);
        AtomicBoolean verified = new AtomicBoolean();
        RealNameDialog.show(home, (ok, status, a, b) -> verified.set(ok));
        AppRun.idle();
        String[][] steps = {{"", "", "请输入姓名"}, {"张三", "", "请输入身份证号"}, {"张三", "110105194912310021", "请输入正确身份证号"},
                {"张三", "110105202001010015", "未成年人无法使用该app"}, {"张三", "11010519491231002X", "认证成功"}};
        for (String[] step : steps) {
            ((EditText) home.findViewById(R.id.etName)).setText(step[0]);
            ((EditText) home.findViewById(R.id.etId)).setText(step[1]);
            assertFalse(verified.get());
            home.findViewById(R.id.tvConfirm).performClick();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            Toast toast = ShadowToast.getLatestToast();
            assertEquals(step[2], ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
        }
        assertTrue(verified.get());
    }
}
