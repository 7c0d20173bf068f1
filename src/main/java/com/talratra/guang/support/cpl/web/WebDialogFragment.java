/*
 * Shows a web page in a dialog. The dialog is set up from the arguments, the view is a WebView
 * built by WebViewFragment.createWebView for the host-rewritten URL, and the size is applied when
 * the dialog starts.
 */
package com.talratra.guang.support.cpl.web;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talratra.guang.base.net.BackendHost;

/**
 * An H5 page in a dialog. Arguments: "htmlUrl" (the page), "width" and "height" in px (0 leaves
 * the window's own size) and "isCanceledOnTouchOutside".
 */
public class WebDialogFragment extends DialogFragment {
    protected WebView webView;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle arguments = getArguments();
        // With no arguments, the dialog does not cancel on an outside touch; with arguments, the
        // flag defaults to true.
        dialog.setCanceledOnTouchOutside(arguments != null && arguments.getBoolean("isCanceledOnTouchOutside", true));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String htmlUrl = arguments != null ? arguments.getString("htmlUrl") : null;
        // A null htmlUrl passes through rewrite unchanged, giving a WebView that loads nothing.
        webView = WebViewFragment.createWebView(inflater.getContext(), BackendHost.rewrite(htmlUrl));
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = getArguments();
        Dialog dialog = getDialog();
        if (arguments == null || dialog == null || dialog.getWindow() == null) {
            return;
        }
        int width = arguments.getInt("width", 0);
        int height = arguments.getInt("height", 0);
        // The window is resized only when both sizes are positive; e.g. width 600 with height 0
        // keeps the default size.
        if (width > 0 && height > 0) {
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the WebView along with the view and clears the field, so nothing later reaches
        // a destroyed WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
