/*
 * Hosts the paged game list, with a swipe-to-refresh, a recently-played header, an optional guide
 * overlay and an error page. initData subscribes to HomeVm and requests the first page, unless the
 * real-name dialog must come first. In that case the dialog's callback loads it. onGameListUpdated
 * treats states with hasRecentlyPlay as a refresh that replaces the list and states without it as
 * a page to append. It then sets the load-more state. After each refresh, and each time scrolling
 * stops, the fully visible positions go to the adapter, which decides which preview plays.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.base.page.AbstractFragment;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGameListBinding;

import java.util.List;

import unnamed.EventTracker;
import unnamed.GameBean;
import unnamed.Logger2;
import unnamed.NavigationHelper;
import unnamed.RecentlyPlayInfo;
import unnamed.UserStatus;

public class GameListFragment extends AbstractFragment<PageGameListBinding> {
    private LinearLayoutManager layoutManager;
    private GameListAdapter gameListAdapter;

    /**
     * Makes coldStartBall run only on the first refresh this fragment instance sees.
     */
    private boolean mIsShownGuide = false;
    /**
     * The header currently attached. It is kept so it can be removed later, and its height is used
     * when placing the guide.
     */
    private View mRecentlyPlayHeaderView = null;

    @Override
    public void initData() {
        HomeVm homeVm = HomeVm.get(getActivity());
        homeVm.getGameList().observe(this, this::onGameListUpdated);
        homeVm.getUserRecentlyPlayLiveData().observe(this, this::onRecentlyPlayChanged);
        homeVm.getEmbedGameSecondLaunchLive().observe(this, this::onEmbedGameLaunch);

        // When the guide is needed, the enter event is sent from onGuideStatusChanged instead of
        // here.
        if (UserStatus.getInstance().isBallGameListGuideNeeded()){
            HomeVm.get(getActivity()).getGuideStatus().observe(this,this::onGuideStatusChanged);
        }else {
            String track_from = "";
            // HomeActivity.track_from is consumed here: it is read once and then cleared, so later
            // entries report no source.
            if (!HomeActivity.track_from.isEmpty()){
                track_from = HomeActivity.track_from;
                HomeActivity.track_from = "";
            }
            EventTracker.EventBuilder builder = EventTracker.newEvent("enter")
                    .putString("view", "view_game_list");
            if (!track_from.isEmpty()){
                builder.putString("from", track_from);
            }
            builder.send();
        }

        UserStatus.getInstance().refreshStartCount();
        // Loading waits for the real-name dialog. onRealNameResult then loads whatever the
        // outcome.
        if (UserStatus.getInstance().isBallRealNameNeeded()) {
            RealNameDialog.show(getContext(), this::onRealNameResult);
            return;
        }
        loadData(true);
    }

    private void onGameListUpdated(HomeVm.GameListState gameList) {
        List<GameBean> games = gameList.games;
        if (gameList.hasRecentlyPlay) {
            RecentlyPlayInfo recentlyPlay = gameList.recentlyPlay;
            updateRecentlyPlayHeader(recentlyPlay);
        }
        // A refresh stops the spinner and replaces the list. An empty or null refresh shows the
        // error page and clears the list.
        if (gameList.hasRecentlyPlay) {
            binding.swipeRefreshLayout.setRefreshing(false);
            if (games != null && !games.isEmpty()) {
                gameListAdapter.resetData(games);
                hidePageError();
                afterRefreshGameList(gameList.recentlyPlay);
            } else {
                showPageError();
                gameListAdapter.clearData();
            }
        } else {
            gameListAdapter.addListData(games);
        }

        // Tells the load-more footer whether another page exists.
        if (gameList.hasMore) {
            gameListAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            gameListAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void afterRefreshGameList(RecentlyPlayInfo recentlyPlay) {
        HomeVm homeVm = HomeVm.get(getActivity());
        if (!mIsShownGuide) {
            // The shortcut flag is read from the arguments, with false when there are no arguments
            // or no such key.
            homeVm.coldStartBall(recentlyPlay, getArguments() != null && getArguments().getBoolean("IS_FROM_GAME_SHORTCUT", false));
            mIsShownGuide = true;

        }
        // The list is reset without a scroll, so the playing row is chosen here directly.
        updateFirstCompletelyVisibleItemPosition();
    }

    private void onRecentlyPlayChanged(RecentlyPlayInfo recentlyPlay) {
        updateRecentlyPlayHeader(recentlyPlay);
    }

    /**
     * Returns false, so the long press is reported as not consumed.
     */
    private boolean startTestPage(View v) {
        startActivity(new Intent(getActivity(), TestFragment.class));
        return false;
    }

    private void onEmbedGameLaunch(GameBean embedGame) {
        FragmentActivity activity = getActivity();
        // Skips the dialog when the fragment is detached from its activity.
        if (activity == null) {
            return;
        }

        EmbedGameDialog.show(activity, embedGame);
    }

    @Override
    public void initView() {
        // The spinner is on from the start and is turned off by the first refresh response.
        binding.swipeRefreshLayout.setRefreshing(true);
        binding.swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_red_light, android.R.color.holo_blue_light);
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefreshRequested);
        // A long press on the list's title opens the debug screen.
        binding.gameTitleImg.setOnLongClickListener(this::onTestEntryLongClick);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.gameRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the play-state notifyItemChanged calls redraw rows without a
        // change animation.
        binding.gameRecyclerView.setItemAnimator(null);
        binding.gameRecyclerView.setHasFixedSize(true);

        gameListAdapter = new GameListAdapter(NavigationHelper.createHiddenMediaController(getContext()));
        binding.gameRecyclerView.setAdapter(gameListAdapter);

        binding.gameRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The playing row is chosen again only once scrolling settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateFirstCompletelyVisibleItemPosition();
                }
            }
        });

        gameListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
    }

    /**
     * true asks for the first page again; false asks for the next page.
     */
    private void loadData(boolean isRefresh) {
        HomeVm.get(getActivity()).requestGameList(isRefresh);
    }

    private void onRefreshRequested() {
        loadData(true);
    }


    @Override
    public PageGameListBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return PageGameListBinding.inflate(inflater, container, false);
    }

    public boolean onTestEntryLongClick(View v) {
        return startTestPage(v);
    }

    public static GameListFragment newInstance(boolean isFromGameShortcut) {
        GameListFragment gameListFragment = new GameListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("IS_FROM_GAME_SHORTCUT", isFromGameShortcut);
        gameListFragment.setArguments(arguments);
        return gameListFragment;
    }

    /**
     * All results are ignored; the list loads in every case.
     */
    private void onRealNameResult(boolean confirmed, Boolean isAdult, String code, String message) {
        loadData(true);
    }

    @SensorsDataInstrumented
    private void onRetryClicked(View view) {
        hidePageError();
        binding.swipeRefreshLayout.setRefreshing(true);
        loadData(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.log("Wan", "GameListFragment - onPause");
        // Clears the guide type when leaving; onGuideStatusChanged sets it to 1.
        HomeVm.get(getActivity()).setGuideType(0);
    }

    private void showGuide() {
        // The guide starts at the refresh layout's left edge plus the default margin, as converted
        // by dp2px. Its top is the layout's top, pushed down by the header's height when a header
        // is attached.
        int startOffset = binding.swipeRefreshLayout.getLeft() + NavigationHelper.dp2px(getActivity(),getResources().getDimension(R.dimen.margin_default));
        int topOffset = binding.swipeRefreshLayout.getTop();
        if (mRecentlyPlayHeaderView != null){
            int height = mRecentlyPlayHeaderView.getHeight();
            topOffset += height;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        new GuideDialogView(context).setGuideOffset(new Pair<>(startOffset, topOffset)).showGuide(binding.flGuide);
    }

    private void onGuideStatusChanged(Boolean guideShow) {
        if (guideShow){
            HomeVm.get(getActivity()).setGuideType(1);
            if (getActivity() != null){
                String track_from = "";
                if (!HomeActivity.track_from.isEmpty()){
                    track_from = HomeActivity.track_from;
                    HomeActivity.track_from = "";
                }else {
                    // Unlike initData, an empty source is reported as from_wechat instead of being
                    // left out.
                    track_from = "from_wechat";
                }
                EventTracker.newEvent("enter")
                        .putString("view", "view_game_list_a")
                        .putString("from", track_from)
                        .send();
                showGuide();
            }
        }
    }

    private void showPageError() {
        binding.swipeRefreshLayout.setVisibility(View.GONE);
        binding.pageError.getRoot().setVisibility(View.VISIBLE);
        // Tapping anywhere on the error page retries the first page.
        binding.pageError.getRoot().setOnClickListener(this::onRetryClicked);

    }

    private void hidePageError() {
        binding.swipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.pageError.getRoot().setVisibility(View.GONE);
    }

    private void updateFirstCompletelyVisibleItemPosition() {
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // Raw adapter positions, headers included, are passed on; the adapter removes the header
        // offset itself.
        gameListAdapter.changePlayPos(firstCompletelyVisibleItemPosition, lastCompletelyVisibleItemPosition);
    }

    private void updateRecentlyPlayHeader(RecentlyPlayInfo bean) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // A null bean or a null or false status both give false.
        boolean isFindRedBag = bean == null ? false : Boolean.TRUE.equals(bean.redBagStatus);

        GameListHeaderView headerView = new GameListHeaderView(context)
                .setRecentlyPlayBean(bean) // 传递最近玩游戏
                .setRedBag(isFindRedBag);  // 传递是否找到钱

        // A new header view is built on each call, and setHeaderView puts it in place of the
        // existing first header. When it should not show, the old header is removed.
        if (headerView.shouldShow()) {
            gameListAdapter.setHeaderView(headerView);
            mRecentlyPlayHeaderView = headerView;
        } else if (mRecentlyPlayHeaderView != null) {
            gameListAdapter.removeHeaderView(mRecentlyPlayHeaderView);
            mRecentlyPlayHeaderView = null;
        }
    }
}
