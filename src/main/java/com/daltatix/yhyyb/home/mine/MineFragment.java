package com.daltatix.yhyyb.home.mine;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.biz.base.page.AbstractFragment;
import com.daltatix.yhyyb.databinding.PageMineBinding;

import unnamed.NavigationHelper;

/** The "my" tab: the user's H5 page in webviewContainer, reloaded with the source on each switch. */
public class MineFragment extends AbstractFragment<PageMineBinding> {
    private WebView webView;

    @Override
    public PageMineBinding getBinding(LayoutInflater inflater, ViewGroup container) {
        return PageMineBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        binding.webviewContainer.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
        webView.loadUrl(NavigationHelper.buildUrlWithParam(requireContext(), "from_home"));
    }

    /** Called when home switches to this tab from the tab with view id lastViewId. */
    public void onHomeTabSwitch(String lastViewId) {
        if (webView != null) {
            webView.loadUrl(NavigationHelper.buildUrlWithParam(requireContext(), lastViewId));
        }
    }

    /** @return true when the page went back in its own history. */
    public boolean onBackPress() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
