/*
 * Shows a three-page introduction carousel with a terms checkbox and a WeChat login button, and
 * reports user actions through EventTracker. initView sets up a ViewPager2 whose adapter reports
 * Integer.MAX_VALUE items and wraps each position modulo three, an indicator that follows
 * scrolling, and clickable agreement text. Auto-scroll is one Runnable posted with a 2500 ms delay
 * on MainThreadExecutor; onResume starts it, while onPause or a touch on the pager stops it. Login
 * starts only while the checkbox is ticked, and its callback opens HomeActivity and finishes this
 * screen.
 */
package com.daltatix.yhyyb.guide;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.biz.base.page.AbstractActivity;
import com.biz.base.page.CommonHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageGuideBinding;
import com.daltatix.yhyyb.databinding.ViewGuideItemBinding;
import com.daltatix.yhyyb.home.HomeActivity;

import unnamed.EventTracker;
import unnamed.MainThreadExecutor;
import unnamed.NavigationHelper;
import unnamed.PrivacyPageListener;
import unnamed.ServiceLocator;
import unnamed.ViewPagerHelper;

public class GuideActivity extends AbstractActivity<PageGuideBinding> {
    /**
     * Number of distinct guide pages. The adapter, the indicator and the scroll callback all
     * reduce positions modulo this value, and guideImageRes has a case for each result.
     */
    private final int viewPagerTotal = 3;
    /**
     * Flipped on every tap of the checkbox image or its leading label; login is refused while it
     * is false.
     */
    private boolean isAgreeCheck = false;
    /**
     * Cleared by stopAutoRoll. While it is false, autoScrollNext neither advances the pager nor
     * reschedules itself.
     */
    private boolean isAutoScrollEnable = true;
    /**
     * A single stored Runnable, so that remove can cancel exactly the callback that postDelayed
     * queued.
     */
    private final Runnable autoScrollRunnable = this::autoScrollNext;
    /**
     * Set in initView and used to compute time_loading when login is clicked.
     */
    private long enterTime;

    @SensorsDataInstrumented
    private void onWechatLoginClick(View view) {
        // The raw current item picks the event names: 1 and 2 give the second and third page
        // names, and any other value keeps the first-page defaults.
        int position = binding.guideViewPager.getCurrentItem();
        String viewName = "view_one_introduce";
        String from = "from_introduce1";
        if (position == 1) {
            viewName = "view_two_introduce";
            from = "from_introduce2";
        } else if (position == 2) {
            viewName = "view_three_introduce";
            from = "from_introduce3";
        }
        EventTracker.newEvent("click")
                .putString("view", viewName)
                .putString("button", "button_wechat")
                .send();

        // Without agreement, the method logs a toast event, shows a short toast asking the user to
        // accept the user agreement and privacy policy, and returns before login starts. The click
        // itself is still tracked.
        if (!isAgreeCheck) {
            EventTracker.newEvent("ball")
                    .putString("toast", "toast_privacy")
                    .send();
            Toast.makeText(this, "请先勾选同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        } else {
            EventTracker.newEvent("enter")
                    .putString("view", "view_wechat")
                    .putString("from", from)
                    .send();
        }

        // The lambda needs an effectively final copy, because viewName is reassigned above.
        String finalViewName = viewName;
        NavigationHelper.loginWxForFlag(getApplicationContext(), (success, data, code, msg) ->
                openHomeAfterLogin(finalViewName, success, data, code, msg));

        // Sent right after login is requested, not when it completes. time_loading is the time
        // since initView in milliseconds; for example, entering at 10000 and clicking at 14500
        // gives "4500".
        EventTracker.newEvent("remain")
                .putString("view", viewName)
                .putString("time_loading", String.valueOf(System.currentTimeMillis() - enterTime))
                .send();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens home and finishes this activity whether or not login succeeded; success only chooses
     * the button label. data, code and msg are not read.
     */
    private void openHomeAfterLogin(String viewName, boolean success, Boolean data, String code, String msg) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
        EventTracker.newEvent("click")
                .putString("view", viewName)
                .putString("button", success ? "button_wechat_ag" : "button_wechat_re")
                .send();
    }

    private void checkAgreeStatus() {
        // Toggles the flag, swaps the check icon to match, then logs the new state under the
        // current page's name, chosen the same way as in the login click.
        isAgreeCheck = !isAgreeCheck;
        binding.guideAgreeImg.setImageResource(isAgreeCheck ? R.mipmap.icon_check_y : R.mipmap.icon_check_n);
        String viewName = "view_one_introduce";
        int position = binding.guideViewPager.getCurrentItem();
        if (position == 1) {
            viewName = "view_two_introduce";
        } else if (position == 2) {
            viewName = "view_three_introduce";
        }
        EventTracker.newEvent("click")
                .putString("view", viewName)
                .putString("select", isAgreeCheck ? "select_privacy_sure" : "select_privacy_cancel")
                .send();
    }

    @SensorsDataInstrumented
    private void onAgreePreTextClick(View view) {
        checkAgreeStatus();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAgreeImageClick(View view) {
        checkAgreeStatus();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private SpannableString getAgreementPrivacy() {
        // The text is "用户协议与隐私政策". The first four characters (0 to 4) are underlined and open the
        // user agreement. indexOf gives privacyStart 5, so characters 5 to 9 are underlined and
        // open the privacy policy.
        String str = "用户协议" + "与" + "隐私政策";
        int privacyStart = str.indexOf("隐私政策");
        int privacyLength = "隐私政策".length();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new UnderlineSpan(), 0, "用户协议".length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                // The listener is fetched at click time; if none is registered, the tap does
                // nothing beyond tracking.
                PrivacyPageListener navigator = ServiceLocator.getService(PrivacyPageListener.class);
                if (navigator != null) {
                    navigator.openUserAgreementPage(GuideActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // super applies the default link styling first; the colour is then overridden with
                // opaque grey.
                super.updateDrawState(textPaint);
                textPaint.setColor(0xff999999);
            }
        }, 0, "用户协议".length(), SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), privacyStart, privacyStart + privacyLength, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                PrivacyPageListener navigator = ServiceLocator.getService(PrivacyPageListener.class);
                if (navigator != null) {
                    navigator.openPrivacyPolicyPage(GuideActivity.this);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint textPaint) {
                // Same styling as the first span, so both links draw in the same grey.
                super.updateDrawState(textPaint);
                textPaint.setColor(0xff999999);
            }
        }, privacyStart, privacyStart + privacyLength, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, GuideActivity.class);
        activity.startActivity(intent);
    }

    private void autoScrollNext() {
        if (isAutoScrollEnable) {
            // Advances one item with a 500 ms smooth scroll and schedules the next step. Because
            // the item count is effectively endless, the index only grows; for example, item 4
            // becomes 5, which shows page 5 % 3 = 2.
            int index = binding.guideViewPager.getCurrentItem() + 1;
            ViewPagerHelper.smoothScrollTo(binding.guideViewPager, index, 500L);
            startAutoRoll();
        }
    }

    private void startAutoRoll() {
        // If auto-scroll had been stopped, it is re-enabled and any pending post is removed before
        // the new 2500 ms post is queued.
        if (!isAutoScrollEnable) {
            isAutoScrollEnable = true;
            MainThreadExecutor.remove(autoScrollRunnable);
        }
        MainThreadExecutor.postDelayed(autoScrollRunnable, 2500L);
    }

    private void stopAutoRoll() {
        // Clearing the flag also makes an autoScrollNext call that is already under way skip its
        // reschedule.
        isAutoScrollEnable = false;
        MainThreadExecutor.remove(autoScrollRunnable);
    }

    @Override
    public void initView() {
        enterTime = System.currentTimeMillis();
        binding.guideWxLogin.setOnClickListener(this::onWechatLoginClick);
        binding.guideViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.guideViewPager.setAdapter(new RecyclerView.Adapter<CommonHolder<ViewGuideItemBinding>>() {
            @NonNull
            @Override
            public CommonHolder<ViewGuideItemBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each page is a ViewGuideItemBinding wrapped in CommonHolder; the holder's
                // binding field is used in onBindViewHolder.
                return new CommonHolder<>(ViewGuideItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull CommonHolder<ViewGuideItemBinding> holder, int position) {
                // Maps the endless adapter position onto a real page; for example, position 7
                // becomes 1 and shows guide_2.
                position %= viewPagerTotal;
                holder.binding.guideItemImage0.setImageResource(guideImageRes(position));
            }

            @Override
            public int getItemCount() {
                // A near-endless count lets the user and auto-scroll keep paging forward without
                // reaching an end.
                return Integer.MAX_VALUE;
            }
        });
        // The page count and sliding background are set before initIndicator is called.
        binding.guideIndicator.setNumber(viewPagerTotal);
        binding.guideIndicator.setIvSlidingBg(R.drawable.bg_indicator);
        binding.guideIndicator.initIndicator();
        binding.guideViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Reduces the raw position to a page index, so item 5 is treated as the last page,
                // 2.
                position = position % viewPagerTotal;
                // Past the middle of the last page, the indicator slides back towards the first one
                if (position == viewPagerTotal - 1 && positionOffset >= 0.5) {
                    binding.guideIndicator.updateSliding(-1, positionOffset);
                } else {
                    binding.guideIndicator.updateSliding(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        ((RecyclerView) binding.guideViewPager.getChildAt(0)).addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Attached to the pager's internal RecyclerView. It returns false, so it only
                // observes touches and never consumes them. Any touch-down stops auto-scroll until
                // the next onResume restarts it.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoRoll();
                }
                return false;
            }
        });
        // LinkMovementMethod is what lets the ClickableSpans in this text receive taps.
        binding.guideAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.guideAgreeText.setText(getAgreementPrivacy());
        binding.guideAgreePreText.setOnClickListener(this::onAgreePreTextClick);
        binding.guideAgreeImg.setOnClickListener(this::onAgreeImageClick);
        // Logs entry on the first page once, when the view is set up.
        EventTracker.newEvent("enter")
                .putString("view", "view_one_introduce")
                .send();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so no scroll callback fires while the activity is not in the
        // foreground.
        stopAutoRoll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts auto-scroll on every return, including after a touch stopped it.
        startAutoRoll();
    }

    @Override
    public PageGuideBinding getBinding(LayoutInflater inflater, ViewGroup parent) {
        // Inflates the page layout without attaching it to the given parent.
        return PageGuideBinding.inflate(inflater, parent, false);
    }

    private int guideImageRes(int pos) {
        // Pages 0, 1 and 2 map to guide_1, guide_2 and guide_3; any other value also falls back to
        // guide_3.
        switch (pos) {
            case 0:
                return R.mipmap.guide_1;
            case 1:
                return R.mipmap.guide_2;
            case 2:
                return R.mipmap.guide_3;
        }
        return R.mipmap.guide_3;
    }

}
