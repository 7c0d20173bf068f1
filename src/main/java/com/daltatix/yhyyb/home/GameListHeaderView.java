/*
 * Builds the game list header from two optional parts: a card with up to four recently played
 * games, and a red bag icon that opens the cash back red packet fragment. Callers chain
 * setRecentlyPlayBean and setRedBag, since both return the view, and then ask shouldShow.
 * shouldShow is true when either call left its part visible. The two flags are the only state the
 * setters share.
 */
package com.daltatix.yhyyb.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.ItemGameRecentlyPlayBinding;
import com.daltatix.yhyyb.embedded_game.GameCashBackRedPacketFragment;

import unnamed.EventTracker;
import unnamed.GameBean;
import unnamed.RecentlyPlayInfo;
import unnamed.EmbedGameManager;
import unnamed.NavigationHelper;

public class GameListHeaderView extends ConstraintLayout {
    /**
     * Set by the two setters and read only by shouldShow.
     */
    private boolean hasRecentlyPlay;
    private boolean hasRedBag;
    private ItemGameRecentlyPlayBinding binding;

    public GameListHeaderView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GameListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameListHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout with this view as parent, so its views become children here; bind on
        // the next line looks them up among these children and would find none without this step.
        LayoutInflater.from(context).inflate(R.layout.item_game_recently_play, this);
        binding = ItemGameRecentlyPlayBinding.bind(this);
    }

    public GameListHeaderView setRecentlyPlayBean(RecentlyPlayInfo data) {
        // A null or empty list hides the whole recently played card and clears the flag, so
        // shouldShow then depends on setRedBag alone.
        if (data == null || data.games.isEmpty()) {
            binding.cdRecently.setVisibility(View.GONE);
            hasRecentlyPlay = false;
            return this;
        }
        // 设置数据
        Context context = getContext();
        // The index picks the slot: 0 to 3 fill the four icon and name pairs in order, and the
        // break stops at the fifth game, so a list of six fills four slots and drops two.
        for (int i = 0; i < data.games.size(); i++) {
            final GameBean gameBean = data.games.get(i);
            ImageView iv;
            TextView tv;
            if (i == 0) {
                iv = binding.ivGame1;
                tv = binding.tvGame1;
            } else if (i == 1) {
                iv = binding.ivGame2;
                tv = binding.tvGame2;
            } else if (i == 2) {
                iv = binding.ivGame3;
                tv = binding.tvGame3;
            } else if (i == 3) {
                iv = binding.ivGame4;
                tv = binding.tvGame4;
            } else {
                break;
            }
            Glide.with(context)
                    .load(gameBean.iconUrl)
                    .into(iv);
            tv.setText(gameBean.gameName);
            // gameBean is a fresh final variable on each iteration, so each icon's listener opens
            // the game that was bound to that icon.
            iv.setOnClickListener(v -> {
                if (gameBean.isEmbedGame()) {
                    EventTracker.trackWzEvent("最近试玩打开内嵌游戏，gameAppId：" + gameBean.appId
                            + "gameName：" + gameBean.gameName);
                    EmbedGameManager.getInstance().launchGame(gameBean.appId, gameBean.gameName);
                } else {
                    String from = "from_game_list";
                    if (context instanceof HomeActivity) {
                        // For launcher games the source tag follows the home screen's guide type:
                        // 1 gives from_game_list_a, 2 gives from_game_list_b, and any other value,
                        // or a context that is not HomeActivity, keeps from_game_list; the cast
                        // relies on HomeActivity being a ViewModelStoreOwner.
                        HomeVm homeVm = HomeVm.get((ViewModelStoreOwner) context);
                        int guideType = homeVm.getGuideType();
                        if (guideType == 1) {
                            from = "from_game_list_a";
                        } else if (guideType == 2) {
                            from = "from_game_list_b";
                        }
                    }
                    NavigationHelper.launchTaskDetail(context, gameBean.gameId + "", from);
                }
                // Reports the click to the analytics SDK on both launch paths.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        binding.cdRecently.setVisibility(View.VISIBLE);
        hasRecentlyPlay = true;
        return this;
    }

    public GameListHeaderView setRedBag(boolean has) {
        // Passing false hides the icon, and a hidden view receives no taps, so a listener attached
        // by an earlier true call cannot fire.
        binding.ivRedBag.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            // Debounced so that rapid taps open the red packet fragment only once.
            ClickUtils.applySingleDebouncing(binding.ivRedBag, view -> {
                Context context = view.getContext();
                if (context != null) {
                    GameCashBackRedPacketFragment.showFragment(context, false, "");
                }
                EventTracker.newEvent("click")
                        .putString("button", "button_cash2actvity")
                        .putString("view", "view_game_list")
                        .send();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        // Recorded after the view update; for example, setRecentlyPlayBean(null).setRedBag(true)
        // leaves shouldShow true.
        hasRedBag = has;
        return this;
    }

    public boolean shouldShow() {
        return hasRecentlyPlay || hasRedBag;
    }
}
