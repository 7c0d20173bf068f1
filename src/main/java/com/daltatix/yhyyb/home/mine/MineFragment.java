/*
 * A binding fragment that creates its WebView in code and adds it to webviewContainer, filling it,
 * then loads the page in initData. Tab switches reload the page with the previous tab's id as the
 * source, and back presses walk the page's history first.
 */
package com.daltatix.yhyyb.home.mine;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.biz.base.page.AbstractFragment;
import com.daltatix.yhyyb.databinding.PageMineBinding;
import com.talratra.guang.base.net.BackendHost;
import com.talratra.guang.support.cpl.web.WebViewFragment;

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
        webView = WebViewFragment.createWebView(requireContext(), null);
        binding.webviewContainer.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initData() {
        // The first load tags its source as "from_home"; both kinds of load go through
        // BackendHost.rewrite, as GameNetSdk's requests do.
        webView.loadUrl(BackendHost.rewrite(NavigationHelper.buildUrlWithParam(requireContext(), "from_home")));
    }

    /** Called when home switches to this tab from the tab with view id lastViewId. */
    public void onHomeTabSwitch(String lastViewId) {
        // Before initView has run, webView is null and the switch is ignored.
        if (webView != null) {
            webView.loadUrl(BackendHost.rewrite(NavigationHelper.buildUrlWithParam(requireContext(), lastViewId)));
        }
    }

    /** @return true when the page went back in its own history. */
    public boolean onBackPress() {
        // false tells the caller the page has no history left, so the back press is theirs to
        // handle.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
