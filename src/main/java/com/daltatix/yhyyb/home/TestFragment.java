/*
 * A debug screen of tools. Most buttons read a text field and pass it to a helper: report an event
 * with a WeChat source id, open the SDK debug page, open a URL through CPLProxy, open the app
 * market by package or by search keyword, open the withdrawal web page, show the clipboard, or
 * share to WeChat, Moments or QQ. A radio group writes the network mode to UserStatus, and a toast
 * says the app must be restarted for it to apply. initView wires every listener; initData does
 * nothing.
 */
package com.daltatix.yhyyb.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.base.page.AbstractActivity;
import com.daltatix.yhyyb.R;
import com.daltatix.yhyyb.databinding.PageTestBinding;
import com.talratra.guang.support.cpl.CPLProxy;

import unnamed.ClickListeners;
import unnamed.ImmersionBarHelper;
import unnamed.NavigationHelper;
import unnamed.SceneAdSdk;
import unnamed.ShareManager;
import unnamed.UserStatus;

public class TestFragment extends AbstractActivity<PageTestBinding> {

    @Override
    public void initData() {
    }

    private void onWxSkipClicked(View view) {
        NavigationHelper.reportEvent(binding.testWxSourceId.getText().toString(), "debug");
    }

    private void onDebugClicked(View view) {
        SceneAdSdk.openDebugPage(this);
    }

    /**
     * The three share handlers pass the same four fields in the same order: title, content, URL
     * and image URL.
     */
    private void onShareWxClicked(View view) {
        ShareManager.getInstance().shareToWeixin(
                binding.testShareTitle.getText().toString(),
                binding.testShareContent.getText().toString(),
                binding.testShareUrl.getText().toString(),
                binding.testShareUrlImg.getText().toString());
    }

    private void onShareWxMomentClicked(View view) {
        ShareManager.getInstance().shareToWeixinCircle(
                binding.testShareTitle.getText().toString(),
                binding.testShareContent.getText().toString(),
                binding.testShareUrl.getText().toString(),
                binding.testShareUrlImg.getText().toString());
    }

    private void onShareQqClicked(View view) {
        ShareManager.getInstance().shareQq(
                binding.testShareTitle.getText().toString(),
                binding.testShareContent.getText().toString(),
                binding.testShareUrl.getText().toString(),
                binding.testShareUrlImg.getText().toString());
    }

    /**
     * A checked id other than these two leaves the mode unchanged but still shows the restart
     * toast.
     */
    private void onHostChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.test_host_test) {
            UserStatus.getInstance().setNetMode(true);
        } else if (checkedId == R.id.test_host_official) {
            UserStatus.getInstance().setNetMode(false);
        }
        Toast.makeText(getApplicationContext(),
                "请杀死App重新打开", Toast.LENGTH_SHORT).show();
    }

    /**
     * Always throws a NullPointerException. Its static (View) signature matches a click-listener
     * method reference.
     */
    public static void crashForTest(View view) {
        throw new NullPointerException();
    }

    private void onH5SkipClicked(View view) {
        String url = binding.testH5.getText().toString();
        // An empty field does nothing. The fixed null, false and -1 arguments are passed to
        // CPLProxy as they are.
        if (!TextUtils.isEmpty(url)) {
            CPLProxy.launchUrl(this,
                    null, url, false, null, false ,false,-1);
        }
    }

    private void onStoreSkipClicked(View view) {
        NavigationHelper.openAppMarket("", binding.testStore.getText().toString());
    }

    private void onStoreSearchClicked(View view) {
        // The keyword is appended to the query as typed. Starting from the application context
        // needs FLAG_ACTIVITY_NEW_TASK, and any failure, such as no market app able to handle the
        // intent, is swallowed.
        Uri uri = Uri.parse("market://search?q=" + binding.testStoreKey.getText().toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            SceneAdSdk.getApplication().startActivity(intent);
        } catch (Exception exception) {
            // ignore
        }
    }

    private void onWithdrawDebugClicked(View view) {
        NavigationHelper.launchWebPage(this, "debug");
    }

    private void onClipClicked(View view) {
        Toast.makeText(getApplicationContext(), "剪切板内容：\n" +
                NavigationHelper.getClipboardText(getApplicationContext()),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void initView() {
        ImmersionBarHelper.with(this)
                .statusBarDarkFont(true, 0.0F)
                .init();
        // 展示用户类型
        binding.testUserType.setText(String.format("%s-%s",
                UserStatus.getInstance().isOddLevel() ? "A用户" : "B用户",
                UserStatus.getInstance().getCurrentLevelText()));
        binding.testWxSkip.setOnClickListener(this::onWxSkipClicked); // 微信跳转
        binding.testDebug.setOnClickListener(this::onDebugClicked); // 调试页面
        binding.testNullPointExecption.setOnClickListener(ClickListeners.NULL_POINTER_LISTENER);
        binding.testReward.setOnClickListener(view -> { }); // 奖励页
        // Prefills the H5 field so the jump button works without typing a URL.
        binding.testH5.setText("https://game.example/?channel_id=2&channel_account_id=0000000000000000&device_id=0000000000000000&device_type=1&device_oaid=00000000000000000000000000000000&device_version=13&device_imei=&device_imei2=&nickname=&shumeng_id=SAMPLE_ID&product_id=000000&hide_title=1&sign=SAMPLE_SIGN#/?channel_id=2&channel_account_id=0000000000000000&device_id=0000000000000000&device_type=1&device_oaid=00000000000000000000000000000000&device_version=13&device_imei=&device_imei2=&nickname=&shumeng_id=SAMPLE_ID&product_id=000000&hide_title=1&sign=SAMPLE_SIGN#/",
                TextView.BufferType.NORMAL);
        binding.testH5Skip.setOnClickListener(this::onH5SkipClicked); // H5跳转
        binding.testStoreSkip.setOnClickListener(this::onStoreSkipClicked); // 应用商店跳转
        binding.testStoreSearch.setOnClickListener(this::onStoreSearchClicked); // 应用商店关键词搜索
        binding.testWithdraw.setOnClickListener(this::onWithdrawDebugClicked); // 提现页面H5调试
        binding.testClip.setOnClickListener(this::onClipClicked); // 剪切板内容
        binding.testShareWx.setOnClickListener(this::onShareWxClicked); // 微信
        binding.testShareWxMoment.setOnClickListener(this::onShareWxMomentClicked); // 微信朋友圈
        binding.testShareQq.setOnClickListener(this::onShareQqClicked); // QQ
        // The initial checked state comes from SceneAdSdk.isStatusReady(). It is set before the
        // listener is attached so that presetting does not fire onHostChanged and its toast.
        boolean isTestHost = SceneAdSdk.isStatusReady();
        binding.testHostTest.setChecked(isTestHost);
        binding.testHostOfficial.setChecked(!isTestHost);
        binding.testHostRg.setOnCheckedChangeListener(this::onHostChanged); // 网络环境
    }

    @Override
    public PageTestBinding getBinding(LayoutInflater inflater,
                                      ViewGroup container) {
        return PageTestBinding.inflate(inflater, container, false);
    }
}
