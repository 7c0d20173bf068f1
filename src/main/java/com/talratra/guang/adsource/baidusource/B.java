/*
 * Registers one ad source with AdSourceRegistry at app start through the androidx.startup
 * Initializer contract. create fills a new AdSourceInfo with the source's name, its source and
 * auxiliary classes and a version, hands it to the registry and returns true.
 */
package com.talratra.guang.adsource.baidusource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdSourceInfo;
import unnamed.AdSourceRegistry;
import unnamed.BaiduAdSource;
import unnamed.BaiduAdSourceAuxiliary;

public class B implements Initializer<Boolean> {

    @NonNull
    @Override
    public Boolean create(@NonNull Context context) {
        AdSourceRegistry.register(newAdSourceInfo());
        return true;
    }

    private AdSourceInfo newAdSourceInfo() {
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.name = "baidu";
        adSourceInfo.sourceClass = BaiduAdSource.class;
        adSourceInfo.auxiliaryClass = BaiduAdSourceAuxiliary.class;
        adSourceInfo.versionCode = 30100;
        adSourceInfo.versionName = "3.1.0.0";
        return adSourceInfo;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // With no declared dependencies, startup is free to run this initializer in any order
        // relative to the others.
        return Collections.emptyList();
    }
}
