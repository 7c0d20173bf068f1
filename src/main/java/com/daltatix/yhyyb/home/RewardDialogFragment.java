/*
 * Shows a reward popup built from a JSON string. showFragment stores the JSON in the arguments,
 * onCreate parses it into a RewardInfo, and onViewCreated fills in the amount, the button text and
 * a list of task lines. When withdrawal is possible, the button first requires WeChat login and
 * then opens a web page; otherwise it just accepts and closes, and a close icon appears after five
 * seconds. With more than two tasks, the list scrolls itself in small steps and returns to the top
 * at the end. Every close path goes through dismissDialogInner, which also notifies the listener
 * given to setOnDismissListener.
 */
package com.daltatix.yhyyb.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.base.page.CommonHolder;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.ItemRewradTextBinding;
import com.daltatix.yhyyb.databinding.PageRewardBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfigParser;
import unnamed.EventTracker;
import unnamed.NavigationHelper;
import unnamed.RewardInfo;
import unnamed.TaskItem;

public class RewardDialogFragment extends DialogFragment {

    private PageRewardBinding binding;//布局binding
    private RewardInfo rewardBean;//奖励bean
    private DialogInterface.OnDismissListener onDismissListener;
    private RewardTextAdapter rewardTextAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Delay before the next scroll step: 200 ms while scrolling, set to 3000 ms after the list
     * reaches its end.
     */
    private long scrollDelayTime = 200L;

    /**
     * Result of the WeChat login check. The dialog closes first in both cases. When logged in, it
     * opens the withdrawal web page and sends a click event; otherwise it shows a toast asking for
     * WeChat authorization. data, code and msg are not used.
     */
    private void onRewardCallback(boolean isLogin, Boolean data, String code, String msg) {
        dismissDialogInner();
        if (isLogin) {
            // 已经登录微信，跳转到提现页面
            NavigationHelper.launchWebPage(getContext(), "from_reward_frame");

            EventTracker.newEvent("click")
                    .putString("button", "button_withdrawal")
                    .putString("view", "view_reward_frame")
                    .send();
        } else {
            Toast.makeText(getContext(), "请先授权微信登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissDialogInner() {
        dismissAllowingStateLoss(); // 允许状态丢失的关闭
        if (onDismissListener != null) {
            // 回调onDismissListener
            onDismissListener.onDismiss(null);
        }
    }

    private void onWithdrawClicked(View view) {
        if (rewardBean.isWithdrawal) {
            // 可提现时先校验微信登录
            NavigationHelper.loginWxForFlag(getContext(),
                    (isLogin, data, code, msg) ->
                            onRewardCallback(isLogin, data, code, msg));
        } else {
            EventTracker.newEvent("click")
                    .putString("button", "button_withdrawal_acceptance")
                    .putString("view", "view_reward_frame")
                    .send();
            dismissDialogInner();
        }
    }

    private void adjustRecyclerHeight() {
        ViewGroup.LayoutParams params = binding.rewardRecyclerView.getLayoutParams();
        // Fixes the list height at 72 dp converted to pixels, so only part of the rows are visible
        // at once. This runs through post() so that it happens after the view has been laid out.
        params.height = NavigationHelper.dp2px(72.0F);
        binding.rewardRecyclerView.setLayoutParams(params);
    }

    private void onCloseClicked(View view) {
        // 直接关闭弹框
        dismissDialogInner();
        EventTracker.newEvent("click")
                .putString("button", "button_close")
                .putString("view", rewardBean.isWithdrawal ? "frame_reward" : "frame_reward_two")
                .send();
    }

    private void showCloseButton() {
        // 延迟后展示关闭按钮
        binding.rewardCloseImg.setVisibility(View.VISIBLE);
        binding.rewardCloseImg.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Each scroll step schedules the next one through startTextScroll, forming a repeating loop.
     * It is started only when there are more than two tasks.
     */
    private void startTextScroll() {
        binding.rewardRecyclerView.postDelayed(this::scrollRewardText, scrollDelayTime);
    }

    /**
     * Each tick scrolls down 5 px. Example: 3 tasks plus the blank row give 4 items, so when
     * position 3 becomes fully visible the list scrolls back to 0 and the next tick waits 3000 ms
     * instead of 200 ms.
     */
    private void scrollRewardText() {
        // 每循环一次进行Y轴上的偏移
        binding.rewardRecyclerView.smoothScrollBy(0, 5);
        // 当前列表的最后一个可见item位置和列表adapter的item个数需要一致时，才执行3秒钟后返回到第一项的逻辑
        if (layoutManager.findLastCompletelyVisibleItemPosition()
                == rewardTextAdapter.getItemCount() - 1) {
            binding.rewardRecyclerView.smoothScrollToPosition(0);
            // 全部滚动完成后需要延迟3秒才开始下次滚动（通过延迟文字滚动频率实现）
            scrollDelayTime = 3000;
        } else {
            scrollDelayTime = 200;
        }
        startTextScroll();
    }

    /**
     * Shown under the tag "RewardDialogFragment". The fragment is returned so the caller can
     * attach a dismiss listener. Keeping the JSON in the arguments lets the fragment framework
     * restore it if the fragment is recreated.
     */
    public static RewardDialogFragment showFragment(
            FragmentManager manager,
            String jsonStr) {
        RewardDialogFragment fragment = new RewardDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rewardJson", jsonStr);
        fragment.setArguments(bundle);
        fragment.show(manager, "RewardDialogFragment");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String jsonStr = getArguments().getString("rewardJson", null);
            if (jsonStr != null) {
                // A parse error is swallowed and leaves rewardBean null, which the next check
                // turns into an immediate dismiss.
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    rewardBean = AdConfigParser.parseRewardInfo(json);
                } catch (JSONException e) {
                    // ignore
                }
            }
        }
        if (rewardBean == null) {
            dismissDialogInner();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PageRewardBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, so its size and a transparent background are set here; the
        // transparent background lets the layout's own background show through.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // 设置宽度为屏宽
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCanceledOnTouchOutside(false); // 设置dialog不允许点击空白处消失
            dialog.setCancelable(false); // 设置dialog不允许点击返回键消失
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 奖励数据解析失败时弹框已在关闭中
        if (rewardBean == null) {
            return;
        }
        if (rewardBean.isWithdrawal) {
            EventTracker.newEvent("ball")
                    .putString("frame", "frame_reward")
                    .send();
        } else {
            EventTracker.newEvent("ball")
                    .putString("frame", "frame_reward_two")
                    .send();
        }

        // Builds one line per non-null task. size counts only non-null tasks, so it can be smaller
        // than taskPlanDtos.size().
        List<String> items = new ArrayList<>();
        int size = 0;
        if (rewardBean.taskPlanDtos != null && rewardBean.taskPlanDtos.size() > 0) {
            for (TaskItem task : rewardBean.taskPlanDtos) {
                if (task != null) {
                    size++;
                    items.add("完成「" + task.productName + "-" + task.taskValue + "」任务");
                }
            }
        }
        // Layout depends on the task count. With 0 or 1 tasks: short background and no mask. With
        // 2: tall background and a fixed list height, but no scrolling. With 3 or more: the mask
        // is also shown, a blank row is added, and scrolling starts below.
        if (size > 1) {
            //大于1个任务
            binding.rewardLayout.setBackgroundResource(R.mipmap.bg_reward);
            //设置列表行高
            binding.rewardRecyclerView.post(this::adjustRecyclerHeight);
            if (size > 2) {
                //大于2个任务
                binding.rewardRecyclerViewMask.setVisibility(View.VISIBLE);
                items.add("");//如果在任务数大于2的时候放入空数据，用于center显示效果
            }
        } else {
            binding.rewardRecyclerViewMask.setVisibility(View.GONE);
            binding.rewardLayout.setBackgroundResource(R.mipmap.bg_reward_short);
        }
        layoutManager = new LinearLayoutManager(getContext());
        binding.rewardRecyclerView.setLayoutManager(layoutManager);
        rewardTextAdapter = new RewardTextAdapter(items);
        binding.rewardRecyclerView.setAdapter(rewardTextAdapter);

        //展示奖励金额
        binding.rewardAmountText.setText(rewardBean.rewardMoneyStr);
        binding.rewardBtnText.setText(rewardBean.isWithdrawal ? "立即提现" : "开心收下");
        binding.rewardBtnLayout.setOnClickListener(this::onWithdrawClicked);
        // In withdrawal mode the icon is GONE and has no listener, so the button is the only way
        // out. Otherwise it starts INVISIBLE, which keeps its space reserved, and becomes
        // clickable after 5000 ms.
        if (rewardBean.isWithdrawal) { // 可提现
            binding.rewardCloseImg.setVisibility(View.GONE);
            binding.rewardCloseImg.setOnClickListener(null);
        } else { // 不可提现
            binding.rewardCloseImg.setVisibility(View.INVISIBLE);
            binding.rewardCloseImg.setOnClickListener(null);
            binding.rewardCloseImg.postDelayed(this::showCloseButton, 5000);
        }
        if (size > 2) {
            startTextScroll();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    /**
     * Copies the given list into its own list; null or empty input gives zero rows.
     */
    public static class RewardTextAdapter
            extends RecyclerView.Adapter<CommonHolder<ItemRewradTextBinding>> {
        private final List<String> items = new ArrayList<>();

        public RewardTextAdapter(List<String> adapterData) {
            if (adapterData != null && !adapterData.isEmpty()) {
                items.addAll(adapterData);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CommonHolder<ItemRewradTextBinding> holder, int position) {
            holder.binding.itemRewardText.setText(items.get(position));
        }

        @NonNull
        @Override
        public CommonHolder<ItemRewradTextBinding> onCreateViewHolder(
                @NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ItemRewradTextBinding itemBinding =
                    ItemRewradTextBinding.inflate(inflater, parent, false);
            return new CommonHolder<>(itemBinding);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Appends to the existing rows; null or empty data leaves the adapter unchanged.
         */
        public void setData(List<String> data) {
            if (data != null && !data.isEmpty()) {
                items.addAll(data);
                notifyItemRangeInserted(0, items.size());
            }
        }
    }
}
