package com.talratra.guang.support.cpl.web;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talratra.guang.base.net.BackendHost;

import unnamed.WebGameBridge;

/** An H5 page in a WebView; back steps through the page's history first. */
public class WebViewFragment extends Fragment {
    public static final String ARG_URL = "url";
    protected WebView webView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /** The page to show; subclasses may build it once the fragment is attached. */
    protected String getUrl() {
        return getArguments() != null ? getArguments().getString(ARG_URL) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = createWebView(inflater.getContext(), BackendHost.rewrite(getUrl()));
        return webView;
    }

    /**
     * A WebView with JavaScript and DOM storage on and the app's page bridge (WebGameBridge), loading
     * url when there is one.
     */
    public static WebView createWebView(Context context, String url) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new WebGameBridge(), WebGameBridge.INTERFACE_NAME);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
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
