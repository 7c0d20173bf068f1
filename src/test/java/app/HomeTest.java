package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daltatix.yhyyb.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendServer;

/** Home tabs and the game list, with home opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        assumeTrue("the app's Application is not in the manifest yet", AppRun.appBuilt());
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
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        adapter.getLoadMoreModule().loadMoreToLoading();
        assertTrue(AppRun.await(() -> adapter.getData().size() == 20));
        adapter.getLoadMoreModule().loadMoreToLoading();
        assertTrue(AppRun.await(() -> adapter.getData().size() == 23));
        assertTrue(AppRun.await(() -> adapter.getLoadMoreModule().getLoadMoreStatus()
                == com.chad.library.adapter.base.loadmore.LoadMoreStatus.End));
    }
}
