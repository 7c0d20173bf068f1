/*
 * Stateless singleton NewInstanceFactory: the inherited create builds each view model through its
 * no-argument constructor, so one shared instance serves every ViewModelProvider.
 */
package com.daltatix.yhyyb.utils;

import androidx.lifecycle.ViewModelProvider;

/** Creates the app's view models through their no-argument constructors. */
public final class VmFactory extends ViewModelProvider.NewInstanceFactory {
    private static final VmFactory INSTANCE = new VmFactory();

    private VmFactory() {
    }

    public static VmFactory getInstance() {
        return INSTANCE;
    }
}
