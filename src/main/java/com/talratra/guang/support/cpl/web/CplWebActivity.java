/*
 * Hosts one WebViewFragment in the content frame and takes its title from the intent. The page's
 * history gets back presses first.
 */
package com.talratra.guang.support.cpl.web;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Full-screen host of a WebViewFragment for pages opened through CPLProxy. */
public class CplWebActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    private WebViewFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // On a fresh start the fragment is created and committed at once. After recreation the
        // fragment manager has already restored it, so it is only found again and never added
        // twice.
        if (savedInstanceState == null) {
            fragment = WebViewFragment.newInstance(getIntent().getStringExtra(EXTRA_URL));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        } else {
            fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void onBackPressed() {
        // With a null fragment, the normal back behaviour runs.
        if (fragment == null || !fragment.onBackPress()) {
            super.onBackPressed();
        }
    }
}
