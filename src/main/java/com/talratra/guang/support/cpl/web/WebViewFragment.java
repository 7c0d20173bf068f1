/*
 * Builds a WebView for a URL passed through BackendHost and keeps links on that URL's host inside
 * it. Links to other hosts go to outside apps. Back presses are exposed to the hosting activity.
 * createWebView is static, so the dialog variant builds the same view.
 */
package com.talratra.guang.support.cpl.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
        // Null when the fragment was built without arguments, e.g. with the plain constructor
        // rather than newInstance.
        return getArguments() != null ? getArguments().getString(ARG_URL) : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The URL is rewritten after getUrl, so a URL built by a subclass also goes to the
        // configured backend base.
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
        // The host is taken once from the starting URL; a null URL leaves it null, and then no
        // link is sent outside.
        final String trustedHost = url != null ? Uri.parse(url).getHost() : null;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                return openOutside(view, target, trustedHost);
            }
        });
        // The bridge is added before the first load, so the page's scripts find it under
        // WebGameBridge.INTERFACE_NAME.
        webView.addJavascriptInterface(new WebGameBridge(), WebGameBridge.INTERFACE_NAME);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Hands a page on another host to an outside app; @return true when it left the WebView. */
    private static boolean openOutside(WebView view, String target, String trustedHost) {
        if (trustedHost == null || trustedHost.equalsIgnoreCase(Uri.parse(target).getHost())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // nothing on the device opens it
        }
        // Returns true even when no app opened the link, so the WebView never loads it itself.
        return true;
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
