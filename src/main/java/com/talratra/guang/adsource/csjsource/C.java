/*
 * Adds one ad source to AdSourceRegistry when androidx.startup runs this initializer.
 * newAdSourceInfo builds a fresh AdSourceInfo on every call, so create registers a new object each
 * time it is invoked.
 */
package com.talratra.guang.adsource.csjsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceInfo;
import unnamed.AdSourceRegistry;
import unnamed.CsjAdSource;
import unnamed.CsjAdSourceAuxiliary;

public class C implements Initializer<Boolean> {
    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        AdSourceRegistry.register(newAdSourceInfo());
        return true;
    }

    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        // Upper case, equal to IConstants.AdSourceName.CSJ; the name has to match that constant
        // letter for letter.
        adSourceInfo.name = "CSJ";
        adSourceInfo.sourceClass = CsjAdSource.class;
        adSourceInfo.auxiliaryClass = CsjAdSourceAuxiliary.class;
        adSourceInfo.versionCode = 30100;
        adSourceInfo.versionName = "3.1.0.0";
        return adSourceInfo;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
