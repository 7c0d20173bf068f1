/*
 * Base fragment for binding-backed screens: onCreateView builds binding from the inflater and
 * container it is handed and returns its root, and onViewCreated then runs initView and initData.
 * Both run again each time the fragment's view is recreated, so they run once per view, not once
 * per fragment.
 */
package com.biz.base.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import unnamed.ViewBindingPage;

/**
 * Fragment whose view is the view binding returned by getBinding; initView then initData run once
 * the view is created.
 */
public abstract class AbstractFragment<VB extends ViewBinding> extends Fragment implements ViewBindingPage<VB> {
    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container goes to getBinding as the parent; MineFragment passes attachToParent false, as
        // the fragment manager attaches the returned root itself.
        binding = getBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }
}
