/*
 * Registers one ad source with AdSourceRegistry from an androidx.startup Initializer; create
 * builds an AdSourceInfo with the name, source class, auxiliary class and version, and returns
 * true once registration returns.
 */
package com.talratra.guang.adsource.sigmobsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceInfo;
import unnamed.AdSourceRegistry;
import unnamed.SigmobAdSource;
import unnamed.SigmobAdSourceAuxiliary;

public class s implements Initializer<Boolean> {
    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        AdSourceRegistry.register(newAdSourceInfo());
        return true;
    }

    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.name = "Sigmob";
        adSourceInfo.sourceClass = SigmobAdSource.class;
        adSourceInfo.auxiliaryClass = SigmobAdSourceAuxiliary.class;
        adSourceInfo.versionCode = 30010;
        adSourceInfo.versionName = "3.0.1.0";
        return adSourceInfo;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
