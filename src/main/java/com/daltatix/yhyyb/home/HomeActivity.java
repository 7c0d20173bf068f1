/*
 * Runs the home screen as a ViewPager2 of tab fragments: a game list, an activity-center tab that
 * is added only for the B group of a config test, and a personal center. A TabLayout with custom
 * tab views drives the pager. initView builds the tab list, swaps in any fragments the
 * FragmentManager restored, wires the pager and mediator, then selects tab 0. The tab listener
 * keeps currentIndex, updates the selected look and sends switch tracking. initData registers for
 * EventBus events that move pages or refresh data through the shared HomeVm, and dispatch starts
 * an embedded game when the starting or new intent came from a game shortcut.
 */
package com.daltatix.yhyyb.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.biz.base.page.AbstractActivity;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageHomeBinding;
import com.daltatix.yhyyb.databinding.ViewHomeTabItemBinding;
import com.daltatix.yhyyb.home.activity.ActivityCenterFragment;
import com.daltatix.yhyyb.home.mine.MineFragment;
import com.talratra.guang.support.cpl.web.WebViewFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EnterGameEvent;
import unnamed.EventTracker;
import unnamed.EmbedGameManager;
import unnamed.GameBean;
import unnamed.HomeTab;
import unnamed.HotStartEvent;
import unnamed.BackgroundManager;
import unnamed.ConfigHelper;
import unnamed.InterstitialAdManager;
import unnamed.Logger2;
import unnamed.RefreshHomeEvent;
import unnamed.SwitchTabEvent;
import unnamed.UserStatus;

public class HomeActivity extends AbstractActivity<PageHomeBinding> {
    public static String track_from = "";

    private FragmentsAdapter viewPagerAdapter;

    /** 初始默认选中标志 */
    private boolean isSelectTabByInit = true;

    /** 首次显示 */
    private boolean isFirstResume = true;

    /** 当前 tab 索引 */
    private int currentIndex = 0;

    /**
     * Tab 配置
     */
    private List<HomeTab> homeTabs = new ArrayList<>();

    /**
     * Called by TabLayoutMediator once per pager position to build the custom tab view. pos
     * indexes homeTabs, so homeTabs must already hold one entry per adapter page. Only the
     * surprise-task tab can show the red dot, and only until UserStatus records a click on it
     * today.
     */
    private void setupTabView(TabLayout.Tab tab, int pos) {
        ViewHomeTabItemBinding itemBinding = ViewHomeTabItemBinding.inflate(getLayoutInflater());
        HomeTab homeTab = homeTabs.get(pos);
        itemBinding.tabImg.setImageResource(homeTab.iconRes);
        itemBinding.tabText.setText(homeTab.title);
        if (homeTab.viewId.equals("view_surprise_task")) {
            if (UserStatus.getInstance().isActivityCenterTabClickedToday()) {
                // 已点击过，隐藏小红点
                itemBinding.tabRedPoint.setVisibility(View.GONE);
            } else {
                // 未点击，显示小红点
                itemBinding.tabRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            itemBinding.tabRedPoint.setVisibility(View.GONE);
        }
        tab.setCustomView(itemBinding.getRoot());
    }

    /**
     * Builds tabs in display order. The activity-center tab exists only in group B of
     * active_center, so the mine tab sits at index 1 or 2. This is why other code finds tabs by
     * viewId through indexOfTab instead of by fixed numbers.
     */
    private void createHomeTabs() {
        List<HomeTab> homeTabsList = new ArrayList<>();
        boolean fromShortcut = false;

        if (getIntent() != null) {
            // The shortcut flag is handed to the game list fragment, and dispatch reads the same
            // extra.
            fromShortcut = getIntent().getBooleanExtra("IS_FROM_GAME_SHORTCUT", false);
        }

        homeTabsList.add(new HomeTab(
                GameListFragment.newInstance(fromShortcut), R.drawable.sel_tab_game, "游戏列表", "view_game_list"));
        if (ConfigHelper.isAbGroup("active_center", "B")) {
            homeTabsList.add(new HomeTab(
                    ActivityCenterFragment.newInstance(), R.drawable.sel_tab_activity_center, "惊喜任务", "view_surprise_task"));
        }
        homeTabsList.add(new HomeTab(
                new MineFragment(), R.drawable.sel_tab_mine, "个人中心", "view_my"));
        // Clearing and refilling keeps the same list object, so any holder of homeTabs sees the
        // new tabs.
        homeTabs.clear();
        homeTabs.addAll(homeTabsList);
    }

    /**
     * 分发不同跳转路径
     * */
    private void dispatch(){
        // Runs from initData on creation and from onNewIntent, which calls setIntent first, so it
        // always reads the current intent. Only a shortcut intent with both a non-empty app id and
        // a non-empty game name starts the embedded game; any other intent returns without effect.
        Intent intent = getIntent();
        if (intent == null){
            return;
        }
        if(intent.getBooleanExtra("IS_FROM_GAME_SHORTCUT",false)){
            String appId = getIntent().getStringExtra("gameAppId");
            String gameName = getIntent().getStringExtra("gameName");
            if (StringUtils.isEmpty(appId) || StringUtils.isEmpty(gameName)) {
                return;
            }
            Log.i("Wan", "HomeActivity-快捷方式小游戏冷启动，跳转到小游戏页");
            EmbedGameManager.getInstance().launchGame(appId,gameName);
        }
    }

    /**
     * 根据 viewId 找到对应的 Position
     *
     * @param viewId viewId
     * @return Position
     */
    private int indexOfTab(String viewId) {
        // Linear search by viewId. It returns -1 when the tab is absent, for example
        // view_surprise_task for users outside group B, and every caller checks for index >= 0
        // before moving the pager.
        for (int i = 0; i < homeTabs.size(); i++) {
            HomeTab tab = homeTabs.get(i);
            if (tab.viewId.equals(viewId)) {
                return i;
            }
        }
        return -1;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
    }

    public static void launchAndClearTask(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        //启动一个新的 Activity，并在该 Activity 中清空栈中的其他 Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK lets a non-Activity context start this screen, and CLEAR_TASK only takes effect
        // together with it, leaving HomeActivity as the task's only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    // 创建一个带有游戏参数的 Intent
    public static void launchWithGame(Context context, @NonNull String appId,@NonNull String gameName) {
        // The extra keys must match those read in dispatch and createHomeTabs. dispatch ignores
        // the launch if either string is empty.
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("IS_FROM_GAME_SHORTCUT", true);
        intent.putExtra("gameAppId", appId);
        intent.putExtra("gameName", gameName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 切换 tab 状态
     *
     * @param tabView  Tab View
     * @param selected 是否选中
     */
    private void switchTabStatus(View tabView, boolean selected) {
        // Setting the selected state on the image and text switches their selector resources. A
        // null custom view skips this but still runs the guide logic below.
        if (tabView != null) {
            View tabImg = tabView.findViewById(R.id.tab_img);
            tabImg.setSelected(selected);
            View tabText = tabView.findViewById(R.id.tab_text);
            tabText.setSelected(selected);
        }

        // The first call after the listener is attached comes from initView's own selectTab and
        // leaves the guide visible. Every later tab change hides it. A normal switch triggers both
        // an unselect and a select call.
        if (!isSelectTabByInit) {
            HomeVm vm = HomeVm.get(this);
            vm.hideGuide();
        }
        isSelectTabByInit = false;
    }

    /**
     * 切换 Tab 时埋点
     */
    private void trackTab(int lastIndex, int currentIndex) {
        // Maps the previous and new viewIds to the from and tab values of one switch event; an
        // unknown viewId leaves its value empty. Example: leaving the game list while HomeVm guide
        // type is 2 and entering the mine tab sends tab=tab_my and from=from_game_list_b.
        final HomeTab lastTab = homeTabs.get(lastIndex);
        final HomeTab currentTab = homeTabs.get(currentIndex);
        String from = "";
        String nextTab = "";
        switch (lastTab.viewId) {
            case "view_game_list":
                if (HomeVm.get(HomeActivity.this).getGuideType() == 2) {
                    from = "from_game_list_b";
                } else {
                    from = "from_game_list";
                }
                break;
            case "view_my":
                from = "from_my";
                break;
            case "view_surprise_task":
                from = "from_surprise_task";
                break;
        }
        switch (currentTab.viewId) {
            case "view_game_list":
                nextTab = "tab_gamelist";
                break;
            case "view_my":
                nextTab = "tab_my";
                break;
            case "view_surprise_task":
                nextTab = "tab_surprise_task";
                break;
        }
        EventTracker.newEvent("switch")
                .putString("tab", nextTab)
                .putString("from", from)
                .send();
    }

    @Override
    public PageHomeBinding getBinding(LayoutInflater inflater, ViewGroup root) {
        return PageHomeBinding.inflate(inflater, root, false);
    }

    @Override
    public void initView() {
        // Colour 0 makes the status bar transparent, and light mode is turned on for the status
        // bar.
        BarUtils.setStatusBarColor(this, 0);
        BarUtils.setStatusBarLightMode(this, true);
        //隐藏测试标记
        binding.tvTestTag.setVisibility(View.GONE);

        // Must run before the adapter and mediator are set up, because both read homeTabs.
        createHomeTabs();

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < homeTabs.size(); i++) {
            HomeTab tab = homeTabs.get(i);
            // After a recreation the adapter shows the page the system restored under its tag.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored != null) {
                // Replacing the HomeTab makes homeTabs and the adapter list hold the instance the
                // pager actually shows. The instanceof checks, onHomeTabSwitch and onBackPress
                // calls then reach the visible fragment. The default FragmentStateAdapter item id
                // equals the position, which gives the f+i tag.
                homeTabs.set(i, tab = new HomeTab(restored, tab.iconRes, tab.title, tab.viewId));
            }
            fragments.add(tab.fragment);
        }

        binding.homeViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is off, so pages change only through tab clicks or setCurrentItem from the event
        // handlers.
        binding.homeViewPager.setUserInputEnabled(false);
        binding.homeViewPager.setAdapter(viewPagerAdapter = new FragmentsAdapter(this, fragments));
        // A limit equal to the tab count keeps every page alive while switching tabs.
        binding.homeViewPager.setOffscreenPageLimit(homeTabs.size());
        // autoRefresh follows adapter changes and smoothScroll is off, so tab clicks jump straight
        // to the page. A setCurrentItem call selects the matching tab and so runs the listener
        // below.
        new TabLayoutMediator(binding.homeTabLayout, binding.homeViewPager,
                true, false, this::setupTabView).attach();
        binding.homeTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                switchTabStatus(tab.getCustomView(), true);

                // currentIndex still holds the previous position here; it is read before being
                // overwritten so the tracking event and onHomeTabSwitch get the tab being left.
                int lastIndex = currentIndex;
                currentIndex = tab.getPosition();

                HomeTab lastTab = homeTabs.get(lastIndex);
                HomeTab currentTab = homeTabs.get(currentIndex);
                Fragment currentFragment = currentTab.fragment;

                // Opening the activity center records today's click and hides the dot right away,
                // matching what setupTabView would show on the next rebuild.
                if (currentFragment instanceof ActivityCenterFragment) {
                    UserStatus.getInstance().markActivityCenterTabClickedToday();
                    View view = tab.getCustomView();
                    if (null != view) {
                        View redPointView = view.findViewById(R.id.tab_red_point);
                        redPointView.setVisibility(View.GONE);
                    }
                    ((ActivityCenterFragment) currentTab.fragment).onHomeTabSwitch(lastTab.viewId);
                } else if (currentFragment instanceof MineFragment) {
                    ((MineFragment) currentFragment).onHomeTabSwitch(lastTab.viewId);
                }
                trackTab(lastIndex, currentIndex);

                // Reports the selection to the Sensors analytics SDK in addition to the custom
                // switch event above.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                switchTabStatus(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // A reselect normally leaves the index unchanged, so the event names the same tab
                // twice, for example tab=tab_gamelist and from=from_game_list.
                switchTabStatus(tab.getCustomView(), true);

                int lastIndex = currentIndex;
                currentIndex = tab.getPosition();

                trackTab(lastIndex, currentIndex);
            }
        });
        // Selects tab 0 through the listener, so its view gets the selected look and the init flag
        // is used up before any user action.
        binding.homeTabLayout.selectTab(binding.homeTabLayout.getTabAt(0));
    }

    @Override
    public void onBackPressed() {
        // On any later tab, a web view or mine fragment can first take the back press for its own
        // navigation. Otherwise back returns to tab 0. On tab 0 it shows the exit dialog, so the
        // activity is not finished here.
        if (currentIndex >= 1) {
            // Guards the homeTabs lookup against an index outside the current tab list.
            if (currentIndex < homeTabs.size()) {
                HomeTab currentTab = homeTabs.get(currentIndex);
                Fragment currentFragment = currentTab.fragment;
                if (currentFragment instanceof WebViewFragment) {
                    WebViewFragment cpl = (WebViewFragment) currentFragment;
                    //处理web网页返回
                    if (cpl.onBackPress()) {
                        return;
                    }
                }else if(currentFragment instanceof MineFragment){
                    MineFragment mineFragment = (MineFragment) currentFragment;
                    if (mineFragment.onBackPress()){
                        return;
                    }
                }
            }

            binding.homeTabLayout.selectTab(binding.homeTabLayout.getTabAt(0));
        } else if (currentIndex == 0) {
            // 左侧第一个游戏列表展示退出弹窗
            ExitDialogFragment.show(getSupportFragmentManager());
        }
    }

    @Override
    public void initData() {
        Logger2.log("Wan", "HomeActivity-initData");
        // Pairs with the unregister in onDestroy. Every subscriber method here runs on the main
        // thread.
        EventBus.getDefault().register(this);
        HomeVm vm = HomeVm.get(this);
        // Bound to this activity's lifecycle. Each recommend list that HomeVm posts opens the
        // recommendation dialog.
        vm.getPersonPageRecommendLive().observe(this, this::showGameRecommendDialog);
        // Handles a cold start from a game shortcut once the view model and observers are set up.
        dispatch();
    }

    private void showGameRecommendDialog(List<GameBean> gameBeans) {
        GameRecommendDialogFragment.show(getSupportFragmentManager(), gameBeans);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshHomeEvent event) {
        // Moves the pager to the game list; the mediator then selects the tab and tracking runs.
        // It then asks for recommendations, whose result opens the dialog through the observer set
        // in initData.
        final int index = indexOfTab("view_game_list");
        if (index >= 0) {
            binding.homeViewPager.setCurrentItem(index);
        }
        HomeVm.get(this).requestGameRecommend();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EnterGameEvent event) {
        // Shows the game list and reports an enter event that carries the source the event gives.
        final int index = indexOfTab("view_game_list");
        if (index >= 0) {
            binding.homeViewPager.setCurrentItem(index);
        }
        EventTracker.newEvent("enter")
                .putString("from", event.from)
                .putString("view", "view_game_list")
                .send();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SwitchTabEvent event) {
        // A viewId with no tab, such as the activity center outside group B, is ignored.
        final int index = indexOfTab(event.viewId);
        if (index >= 0) {
            binding.homeViewPager.setCurrentItem(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HotStartEvent event) {
        // Lets HomeVm look for an embedded game to reopen. The enter event is sent only when the
        // game list is already the current tab.
        HomeVm.get(this).hotStartBall();
        final int index = indexOfTab("view_game_list");
        if (index >= 0 && currentIndex == index) {
            EventTracker.newEvent("enter")
                    .putString("from", "from_background")
                    .putString("view", "view_game_list")
                    .send();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.log("Wan", "HomeActivity-onNewIntent");
        // Replaces the stored intent so dispatch reads the new shortcut extras.
        setIntent(intent);
        dispatch();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the ad manager show any pending interstitial once this screen is visible again.
        InterstitialAdManager.getInstance().showPending(this);

        // The first resume follows creation, so recently played games are refreshed only when the
        // user comes back to this screen.
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            HomeVm.get(this).refreshUserRecentlyPlay();
        }
        BackgroundManager.getInstance().onActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen always ends the guide and updates the start count in UserStatus.
        HomeVm.get(this).hideGuide();
        UserStatus.getInstance().refreshStartCount();
    }

    /**
     * Serves the prebuilt fragment instances by position instead of creating new ones. Position i
     * must therefore match homeTabs index i, and item ids stay the default position used by the
     * f+i tag lookup in initView.
     */
    public static final class FragmentsAdapter extends FragmentStateAdapter {
        private final List<Fragment> fragments;

        public FragmentsAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
            super(fragmentActivity);
            this.fragments = fragments;
        }

        @Override
        @NonNull
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
