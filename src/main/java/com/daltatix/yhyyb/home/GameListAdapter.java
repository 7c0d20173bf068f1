/*
 * Binds game rows under optional headers and lets at most one row at a time play its preview. Rows
 * are bound through GameItemHelper with one shared media controller. changePlayPos takes the
 * positions the layout manager reports, removes the header offset, and picks the first playable
 * game in the visible range. prePlayPosition is a data index, not an adapter position, so
 * updateItemChanged adds the header count back before notifying. resetData and clearData stop the
 * playing row before swapping the list, so no stale index is left behind.
 */
package com.daltatix.yhyyb.home;

import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.ItemGameBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameBean;
import unnamed.GameItemHelper;
import unnamed.Logger2;

public class GameListAdapter extends BaseQuickAdapter<GameBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The single controller passed to every row this adapter binds.
     */
    private final MediaController mediaController;

    public GameListAdapter(MediaController mediaController) {
        super(R.layout.item_game_list);
        this.mediaController = mediaController;
    }

    public GameListAdapter(@Nullable List<GameBean> data, MediaController mediaController) {
        super(R.layout.item_game_list, data);
        this.mediaController = mediaController;
    }

    /**
     * Returning a module here enables getLoadMoreModule, which the list screen uses for paging.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GameBean gameBean) {
        // getViewOrNull is null when the row layout lacks this view, and then the row is left
        // unbound.
        View guideItem = baseViewHolder.getViewOrNull(R.id.guide_item_game);
        if (guideItem != null) {
            ItemGameBinding binding = ItemGameBinding.bind(guideItem);
            // Converts the adapter position to a data index. With one header, layout position 3
            // becomes index 2.
            int position = baseViewHolder.getLayoutPosition() - getHeaderLayoutCount();
            GameItemHelper.bindItem(position, binding, gameBean, mediaController, null);
        }
    }

    /**
     * Data index of the row currently marked playing, or -1 when none is.
     */
    private int prePlayPosition = -1;

    /**
     * Starts the first playable game in the fully visible range and stops the one before. With one
     * header and positions 1..4, indices 0..3 are scanned. If index 2 is the first playable and
     * prePlayPosition is 0, index 2 is started, 0 is stopped, and prePlayPosition becomes 2. If
     * index 2 is already playing, nothing changes.
     */
    public void changePlayPos(int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        Logger2.log("Wan", "Video changePlayPos positionStart=" + firstCompletelyVisibleItemPosition + ", positionEnd=" + lastCompletelyVisibleItemPosition + ", prePlayPosition=" + prePlayPosition);
        List<GameBean> datas = getData();
        if (datas.isEmpty()) {
            Logger2.log("Wan", "Video changePlayPos 当前列表为空不处理");
            return;
        }
        int firstVisiblePosition = firstCompletelyVisibleItemPosition - getHeaderLayoutCount();
        // When nothing is fully visible, RecyclerView reports -1. Both bounds then clamp to 0, so
        // only the first item is checked.
        if (firstVisiblePosition < 0) {
            firstVisiblePosition = 0;
        }
        int lastVisiblePosition = lastCompletelyVisibleItemPosition - getHeaderLayoutCount();
        if (lastVisiblePosition > datas.size() - 1) {
            lastVisiblePosition = datas.size() - 1;
        } else if (lastVisiblePosition < 0) {
            lastVisiblePosition = 0;
        }

        Logger2.log("Wan", "Video changePlayPos 寻找可见区域，posStart=" + firstVisiblePosition + ", posEnd=" + lastVisiblePosition);
        boolean hasPlayer = false;
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            GameBean gameBean = datas.get(i);
            if (!gameBean.isPlayable()) {
                continue;
            }

            if (i != prePlayPosition) {
                gameBean.isPlaying = true;
                updateItemChanged(i);
                Logger2.log("Wan", "Video changePlayPos 播放pos=" + i);
                // The old row is stopped before prePlayPosition is overwritten, because
                // stopLastPlayPos reads that field.
                if (prePlayPosition >= 0) {
                    stopLastPlayPos();
                    Logger2.log("Wan", "Video changePlayPos 停播prePlayPosition=" + prePlayPosition);
                }
                prePlayPosition = i;
            }
            hasPlayer = true;
            break;
        }
        // No playable game is visible, so the one playing is stopped.
        if (!hasPlayer && prePlayPosition >= 0) {
            stopLastPlayPos();
            prePlayPosition = -1;
        }
    }

    private void stopLastPlayPos() {
        List<GameBean> datas = getData();
        // The stored index may point past a list that has shrunk; such an index is ignored.
        if (prePlayPosition < 0 || prePlayPosition >= datas.size()) {
            return;
        }
        GameBean lastGameBean = datas.get(prePlayPosition);
        lastGameBean.isPlaying = false;
        updateItemChanged(prePlayPosition);
        prePlayPosition = -1;
    }


    /**
     * Turns a data index into an adapter position by adding the header count.
     */
    private void updateItemChanged(int pos) {
        notifyItemChanged(pos + getHeaderLayoutCount());
    }

    /**
     * A null or empty page is ignored, so nothing is appended.
     */
    public void addListData(List<GameBean> games) {
        if (games != null && !games.isEmpty()) {
            addData(games);
        }
    }

    /**
     * Playback is stopped even when the new list is null or empty. In that case the old data stays
     * on screen.
     */
    public void resetData(List<GameBean> games) {
        if (prePlayPosition >= 0) {
            stopLastPlayPos();
        }
        if (games != null && !games.isEmpty()) {
            setNewInstance(games);
        }
    }

    public int getDataSize() {
        return getData().size();
    }

    public void clearData() {
        if (prePlayPosition >= 0) {
            stopLastPlayPos();
        }
        setNewInstance(new ArrayList<>());
    }
}
