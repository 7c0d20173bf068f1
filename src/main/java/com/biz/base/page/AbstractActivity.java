/*
 * Base activity for binding-backed screens: subclasses implement getBinding, initView and
 * initData, and onCreate calls them in that order, so binding is set before either init method
 * runs.
 */
package com.biz.base.page;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import unnamed.ViewBindingPage;

/**
 * Activity whose content is the view binding returned by getBinding; initView then initData run
 * once the content is set.
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity implements ViewBindingPage<VB> {
    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null parent means the root takes its layout params from setContentView.
        binding = getBinding(getLayoutInflater(), null);
        setContentView(binding.getRoot());
        initView();
        initData();
    }
}
