/*
 * Loads the home screen's data from GameApi and publishes it through LiveData: paged game lists,
 * recently played games with red-bag status, recommendation lists and embedded games to reopen. A
 * first-page request chains three calls, recently played then red-bag status then the game list,
 * and emits one GameListState with the recent-play block; later pages fetch only the list.
 * currentGamePage, hasMore and isLoading keep next-page loads from overlapping. hasGuide records
 * whether a guide was raised, so hideGuide posts false only after a true. Callbacks use postValue
 * in most places, since they may arrive off the main thread.
 */
package com.daltatix.yhyyb.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.daltatix.yhyyb.utils.VmFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConfigHelper;
import unnamed.GameApi;
import unnamed.GameBean;
import unnamed.GameListResponse;
import unnamed.Logger2;
import unnamed.RecentlyPlayInfo;
import unnamed.ResponseCallback;
import unnamed.UserStatus;

public class HomeVm extends ViewModel {
    /**
     * 引导态
     */
    private final MutableLiveData<Boolean> guideStatusLive = new MutableLiveData<>();
    /**
     * True only between coldStartBall posting true and the next hideGuide.
     */
    private boolean hasGuide = false;
    /**
     * 游戏列表相关
     */
    private final MutableLiveData<GameListState> gameListLive = new MutableLiveData<>();
    /**
     * Accumulates the games of every loaded page in arrival order; getFirstGameBean reads its
     * head.
     */
    private final List<GameBean> gameBeanList = new ArrayList<>();
    /**
     * One-based page number, reset to 1 by a first-page request.
     */
    private int currentGamePage = 1;
    private final int pageSize = 10;
    private final AtomicBoolean hasMore = new AtomicBoolean(true);
    /**
     * Starts true, so a next-page request is refused until the first load has finished.
     */
    private final AtomicBoolean isLoading = new AtomicBoolean(true);
    /**
     * Set from outside; HomeActivity reads value 2 to choose the from_game_list_b tracking value.
     */
    private int guideType = 0;
    /**
     * 首页推荐弹窗
     */
    private final MutableLiveData<List<GameBean>> personPageRecommendLive = new MutableLiveData<>();
    /**
     * 首页获取最近游玩的小游戏记录网络回调数据
     */
    private final MutableLiveData<RecentlyPlayInfo> updateRecentlyPlayLiveData = new MutableLiveData<>();
    /**
     * 首页获取最近游玩的小游戏记录网络回调数据，用于二次打开小游戏
     */
    private final MutableLiveData<GameBean> embedGameSecondLaunchLiveData = new MutableLiveData<>();

    /**
     * Last step of the first-page chain. A failed red-bag or recently-played call is only logged
     * and the chain still goes on. The result is always wrapped with ofRecentlyPlay, even when
     * recentlyPlayInfo is null.
     */
    private void onRedBagStatusForList(RecentlyPlayInfo recentlyPlayInfo, boolean success, Boolean redBagStatus, String code, String msg) {
        if (!success) {
            Logger2.log("Wan", "redBagStatus failed: " + msg);
        }
        if (recentlyPlayInfo != null) {
            recentlyPlayInfo.redBagStatus = redBagStatus;
        }

        GameApi.getGameList(currentGamePage, pageSize, new ResponseCallback<GameListResponse>() {
            @Override
            public void onResult(boolean success, GameListResponse response, String code, String msg) {
                // Cleared on every result, success or failure, so a later next-page request can
                // proceed.
                isLoading.set(false);
                List<GameBean> games = new ArrayList<>();
                if (response != null) {
                    // A null response keeps the previous hasMore and yields an empty games list; a
                    // null or empty list also yields no games.
                    hasMore.set(response.hasMore());
                    List<GameBean> listResponseContent = response.list;
                    if (listResponseContent != null && listResponseContent.size() > 0) {
                        games.addAll(response.list);
                    }
                }
                GameListState gameListState = GameListState.ofRecentlyPlay(recentlyPlayInfo, games, hasMore.get());
                gameBeanList.addAll(games);
                gameListLive.postValue(gameListState);
            }
        });
    }

    /**
     * ViewModelProvider keeps one HomeVm per owner store, so every caller passing the same
     * activity gets the same instance and state.
     */
    public static HomeVm get(ViewModelStoreOwner owner) {
        ViewModelProvider provider = new ViewModelProvider(
                owner, VmFactory.getInstance());
        return provider.get(HomeVm.class);
    }

    /**
     * Continues to the red-bag request even when the recently-played call failed, passing whatever
     * info came back.
     */
    private void onUserRecentlyPlay(boolean success, RecentlyPlayInfo recentlyPlayInfo, String code, String msg) {
        if (!success) {
            Logger2.log("Wan", "getUserRecentlyPlay failed: " + msg);
        }
        GameApi.getRedBagStatus(new ResponseCallback<Boolean>() {
            @Override
            public void onResult(boolean success, Boolean redBagStatus, String code, String msg) {
                onRedBagStatusForList(recentlyPlayInfo, success, redBagStatus, code, msg);
            }
        });
    }

    /**
     * Posts the list only on success; HomeActivity's observer then opens the recommendation
     * dialog.
     */
    private void onGameRecommend(boolean success, GameListResponse gameListResponse, String code, String msg) {
        if (success) {
            personPageRecommendLive.postValue(gameListResponse.list);
        } else {
            Logger2.log("Wan", "requestGameRecommend failed: " + msg);
        }
    }

    /**
     * Final step of refreshUserRecentlyPlay: attaches the red-bag result and publishes the updated
     * recent-play info.
     */
    private void onRedBagStatus(RecentlyPlayInfo recentlyPlayInfo, boolean success, Boolean redBagStatus, String code, String msg) {
        if (!success) {
            Logger2.log("Wan", "redBagStatus failed: " + msg);
        }
        recentlyPlayInfo.redBagStatus = redBagStatus;
        updateRecentlyPlayLiveData.setValue(recentlyPlayInfo);
    }

    /**
     * Stops on failure or null info, so observers receive an update only when there is recent-play
     * data to show.
     */
    private void onRefreshRecentlyPlay(boolean success, RecentlyPlayInfo recentlyPlayInfo, String code, String msg) {
        if (!success) {
            Logger2.log("Wan", "refreshUserRecentlyPlay failed: " + msg);
            return;
        }
        if (recentlyPlayInfo != null) {
            GameApi.getRedBagStatus(new ResponseCallback<Boolean>() {
                @Override
                public void onResult(boolean success, Boolean redBagStatus, String code, String msg) {
                    onRedBagStatus(recentlyPlayInfo, success, redBagStatus, code, msg);
                }
            });
        }
    }

    private void requestGameListAndRecentlyPlay() {
        GameApi.getUserRecentlyPlay(new ResponseCallback<RecentlyPlayInfo>() {
            @Override
            public void onResult(boolean success, RecentlyPlayInfo recentlyPlayInfo, String code, String msg) {
                onUserRecentlyPlay(success, recentlyPlayInfo, code, msg);
            }
        });
    }

    /**
     * hasRecentlyPlay only chooses the kind of state built. Called from requestGameList, it is
     * false, so ofGamesOnly is used.
     */
    private void requestGameListOnce(boolean hasRecentlyPlay) {
        GameApi.getGameList(currentGamePage, pageSize, new ResponseCallback<GameListResponse>() {
            @Override
            public void onResult(boolean success, GameListResponse response, String code, String msg) {
                isLoading.set(false);
                List<GameBean> games = new ArrayList<>();
                if (response != null) {
                    hasMore.set(response.hasMore());
                    List<GameBean> listResponseContent = response.list;
                    if (listResponseContent != null && listResponseContent.size() > 0) {
                        games.addAll(response.list);
                    }
                }
                GameListState gameListState =
                        hasRecentlyPlay ? GameListState.ofGamesWithRecent(games, hasMore.get()) :
                                GameListState.ofGamesOnly(games, hasMore.get());
                gameBeanList.addAll(games);
                gameListLive.postValue(gameListState);
            }
        });
    }

    /**
     * With the embeddedGuide test in group B and the stored guide date equal to today's yyyy-MM-dd
     * string, nothing happens. With recent-play info given, it posts the first embedded game found
     * there. With null, as from hotStartBall, it fetches recently played games first.
     */
    private void embedGameSecondLaunchBall(RecentlyPlayInfo recentlyPlayInfo) {
        boolean isEmbGuide = ConfigHelper.isAbGroup("embeddedGuide", "B");
        String embedGuideDate = UserStatus.getInstance().getEmbedGuideDate();
        /**
         * 获取当前毫秒数
         */
        long millis = System.currentTimeMillis();
        String today = TimeUtils.millis2String(millis, "yyyy-MM-dd");
        // 开启嵌入引导且记录日期为今天时不再处理
        if (isEmbGuide){
            if (embedGuideDate.equals(today)){
                return;
            }
        }
        if (recentlyPlayInfo != null) {
            // CollectionUtils.find returns the first matching game, or null when there is none.
            GameBean gameBean = CollectionUtils.find(recentlyPlayInfo.games, GameBean::isEmbedGame);
            if (gameBean == null) {
                return;
            }
            embedGameSecondLaunchLiveData.postValue(gameBean);
        } else {
            GameApi.getUserRecentlyPlay(new ResponseCallback<RecentlyPlayInfo>() {
                @Override
                public void onResult(boolean success, RecentlyPlayInfo recentlyPlayInfo, String code, String msg) {
                    onEmbedRecentlyPlay(success, recentlyPlayInfo, code, msg);
                }
            });
        }
    }

    /**
     * Same search as the info-given branch above, after the extra fetch; a failure, null info or
     * no embedded game posts nothing.
     */
    private void onEmbedRecentlyPlay(boolean success, RecentlyPlayInfo recentlyPlayInfo, String code, String msg) {
        if (!success) {
            Logger2.log("Wan", "hotStartBall-getUserRecentlyPlay failed: " + msg);
            return;
        }
        if (recentlyPlayInfo == null) {
            return;
        }
        GameBean gameBean = CollectionUtils.find(recentlyPlayInfo.games, GameBean::isEmbedGame);
        if (gameBean == null) {
            return;
        }
        embedGameSecondLaunchLiveData.postValue(gameBean);
    }

    /**
     * 获取小游戏二次打开
     */
    public LiveData<GameBean> getEmbedGameSecondLaunchLive(){
        return embedGameSecondLaunchLiveData;
    }

    public LiveData<RecentlyPlayInfo> getUserRecentlyPlayLiveData() {
        return updateRecentlyPlayLiveData;
    }

    public LiveData<Boolean> getGuideStatus() {
        return guideStatusLive;
    }

    public LiveData<List<GameBean>> getPersonPageRecommendLive() {
        return personPageRecommendLive;
    }

    /**
     * 请求首页游戏列表
     *
     * @param firstPage 加载第一页
     */
    public void requestGameList(boolean firstPage) {
        // Example: page 2 is loaded, hasMore is true and nothing is loading, so page 3 is
        // requested. While a load is running, a next-page call returns here. A first-page request
        // always goes ahead and resets hasMore.
        if (firstPage) {
            currentGamePage = 1;
            hasMore.set(true);
        } else if (hasMore.get() && !isLoading.get()) {
            currentGamePage++;
        } else {
            return;
        }
        isLoading.set(true);

        // Only the first page carries the recently played block, so it takes the three-call chain.
        boolean hasRecentlyPlay = firstPage;
        if (hasRecentlyPlay) {
            requestGameListAndRecentlyPlay();
        } else {
            requestGameListOnce(hasRecentlyPlay);
        }

    }

    public LiveData<GameListState> getGameList() {
        return gameListLive;
    }

    /**
     * 获取推荐游戏列表
     */
    public void requestGameRecommend() {
        // Always asks for the first 20 recommended games.
        GameApi.getGameRecommend(1, 20, new ResponseCallback<GameListResponse>() {
            @Override
            public void onResult(boolean success, GameListResponse gameListResponse, String code, String msg) {
                onGameRecommend(success, gameListResponse, code, msg);
            }
        });
    }

    /**
     * The guide is raised whenever UserStatus still needs it, before the embedded-game check,
     * which is skipped for the hc component or when no recent-play info is given.
     */
    public void coldStartBall(RecentlyPlayInfo recentlyPlayInfo, boolean isHcComponent) {
        if (UserStatus.getInstance().isBallGameListGuideNeeded()) {
            hasGuide = true;
            guideStatusLive.postValue(true);
        }
        if (isHcComponent){
            return;
        }
        if (recentlyPlayInfo == null) {
            return;
        }
        embedGameSecondLaunchBall(recentlyPlayInfo);
    }

    /**
     * Passing null makes embedGameSecondLaunchBall fetch recently played games itself.
     */
    public void hotStartBall() {
        embedGameSecondLaunchBall(null);
    }

    public void hideGuide() {
        // Marks the guide as shown on every call. false is posted only when this instance had
        // posted true.
        UserStatus.getInstance().markBallGameListGuideShown();
        if (hasGuide) {
            guideStatusLive.postValue(false);
            hasGuide = false;
        }
    }

    public void refreshUserRecentlyPlay() {
        GameApi.getUserRecentlyPlay(new ResponseCallback<RecentlyPlayInfo>() {
            @Override
            public void onResult(boolean success, RecentlyPlayInfo recentlyPlayInfo, String code, String msg) {
                onRefreshRecentlyPlay(success, recentlyPlayInfo, code, msg);
            }
        });
    }

    public int getGuideType() {
        return guideType;
    }

    public void setGuideType(int guidType) {
        Logger2.log("Wan", "HomeVm - setGuideType=" + guidType);
        this.guideType = guidType;
    }

    /**
     * Returns the first game of the earliest loaded page, or null before any game has arrived.
     */
    public GameBean getFirstGameBean() {
        if (gameBeanList.size() > 0) {
            return gameBeanList.get(0);
        }
        return null;
    }

    /**
     * A snapshot for the game list. The three factories differ only in recentlyPlay and
     * hasRecentlyPlay.
     */
    public static class GameListState {
        public RecentlyPlayInfo recentlyPlay;
        public boolean hasRecentlyPlay;
        public List<GameBean> games;
        public boolean hasMore;

        public static GameListState ofGamesOnly(List<GameBean> games, boolean hasMore) {
            GameListState gameListState = new GameListState();
            gameListState.recentlyPlay = null;
            gameListState.hasRecentlyPlay = false;
            gameListState.games = games;
            gameListState.hasMore = hasMore;
            return gameListState;
        }

        public static GameListState ofRecentlyPlay(RecentlyPlayInfo recentlyPlay, List<GameBean> games, boolean hasMore) {
            GameListState gameListState = new GameListState();
            gameListState.recentlyPlay = recentlyPlay;
            gameListState.hasRecentlyPlay = true;
            gameListState.games = games;
            gameListState.hasMore = hasMore;
            return gameListState;
        }

        /**
         * Flags a recent-play section without supplying its info, unlike ofRecentlyPlay.
         */
        public static GameListState ofGamesWithRecent(List<GameBean> games, boolean hasMore) {
            GameListState gameListState = new GameListState();
            gameListState.recentlyPlay = null;
            gameListState.hasRecentlyPlay = true;
            gameListState.games = games;
            gameListState.hasMore = hasMore;
            return gameListState;
        }
    }
}
