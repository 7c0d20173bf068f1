/*
 * Shows a splash loading screen made of a vertical banner that cycles three promotional lines,
 * plus a progress animation. init inflates and binds the layout, sets up the banner only when the
 * context is a FragmentActivity, and then hides both parts. showAndLoading reveals both parts and
 * restarts them, and hide hides the whole view. The nested adapter chooses each slide's text from
 * its position alone, so the list entries only set how many slides there are.
 */
package com.daltatix.yhyyb.splash;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.LayoutSplashLoadingBinding;
import com.daltatix.yhyyb.game.bussiness.widget.loading.GameContainerLoadingView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameRequest;

public class SplashLoadingView extends GameContainerLoadingView {
    /**
     * Assigned once in init; both constructors call init, so it is non-null once construction
     * finishes.
     */
    private LayoutSplashLoadingBinding binding;

    public SplashLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SplashLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_splash_loading, this);
        binding = LayoutSplashLoadingBinding.bind(this);

        // The banner's lifecycle observer needs a FragmentActivity; with any other context the
        // banner gets no adapter, loop time or indicator.
        if (context instanceof FragmentActivity) {
            // Three empty strings: onBindView ignores the data, so only the count matters, and a
            // fourth entry would repeat the third slide's text because every position from 2 up
            // takes the else branch.
            List<String> list = new ArrayList<>();
            list.add("");
            list.add("");
            list.add("");
            BannerAdapter<String, ?> bannerAdapter = new SplashBannerAdapter(list);
            // setLoopTime(1000) advances the banner once every 1000 ms while it is started.
            binding.banner.addBannerLifecycleObserver((FragmentActivity) context)
                    .setAdapter(bannerAdapter)
                    .setOrientation(1)
                    .setLoopTime(1000)
                    .setIndicator(new CircleIndicator(getContext()), false);
        }
        // Both parts stay hidden until showAndLoading is called.
        binding.banner.setVisibility(GONE);
        binding.laProgress.setVisibility(GONE);
    }

    @Override
    public void hide() {
        // Only this root view is hidden; the banner and progress views keep the visibility that
        // showAndLoading gave them.
        setVisibility(View.GONE);
    }

    @Override
    public void showAndLoading() {
        binding.banner.setVisibility(VISIBLE);
        binding.laProgress.setVisibility(VISIBLE);
        binding.banner.start();
        // Resetting to 0 before playAnimation makes each call start the animation from the
        // beginning instead of resuming where it stopped.
        binding.laProgress.setProgress(0F);
        binding.laProgress.playAnimation();
    }

    @Override
    public void onRunningGame(@NonNull GameRequest gameRequest) {

    }

    public static class SplashBannerAdapter extends BannerAdapter<String, SplashBannerAdapter.BannerViewHolder> {

        public SplashBannerAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public void onBindView(BannerViewHolder holder, String data, int position, int size) {
            // Position 0 and position 1 each show a phrase with a number, and any later position
            // shows the third phrase; the highlighted part of each phrase gets the second colour.
            if (position == 0) {
                SpanUtils.with(holder.text)
                        .append("人均每人玩").setForegroundColor(Color.parseColor("#5A2800"))
                        .append("2").setForegroundColor(Color.parseColor("#F01126"))
                        .append("小时").setForegroundColor(Color.parseColor("#5A2800"))
                        .create();
            } else if (position == 1) {
                SpanUtils.with(holder.text)
                        .append("人均每人赚").setForegroundColor(Color.parseColor("#5A2800"))
                        .append("9.8").setForegroundColor(Color.parseColor("#F01126"))
                        .append("元").setForegroundColor(Color.parseColor("#5A2800"))
                        .create();
            } else {
                SpanUtils.with(holder.text)
                        .append("百万").setForegroundColor(Color.parseColor("#F01126"))
                        .append("用户正在试玩赚钱").setForegroundColor(Color.parseColor("#5A2800"))
                        .create();
            }
        }

        @Override
        public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_splash_banner, parent, false);
            return new BannerViewHolder(view);
        }

        public static class BannerViewHolder extends RecyclerView.ViewHolder {

            public TextView text;

            public BannerViewHolder(@NonNull View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.tvBanner);
            }
        }
    }
}
