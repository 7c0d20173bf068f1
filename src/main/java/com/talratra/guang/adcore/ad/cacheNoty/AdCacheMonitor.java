/*
 * Keeps two process-wide static registries, one callback per cache mode and a list of cache
 * observers, both in concurrent collections so they can be changed from any thread. A null
 * callback removes that mode's entry rather than storing null, which ConcurrentHashMap would
 * reject. An observer registered with a lifecycle owner unregisters itself on the owner's
 * ON_DESTROY. Callers that pass no owner must call unregister themselves.
 */
package com.talratra.guang.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CacheCallback;
import unnamed.CacheObserver;

/** Keeps the app's cache observers and cache-mode callbacks (nothing in the app notifies them). */
public final class AdCacheMonitor {
    private static final Map<Integer, CacheCallback> callbacks = new ConcurrentHashMap<>();
    private static final List<CacheObserver> observers = new CopyOnWriteArrayList<>();

    private AdCacheMonitor() {
    }

    public static void setCallback(int cacheMode, CacheCallback callback) {
        if (callback == null) callbacks.remove(cacheMode);
        else callbacks.put(cacheMode, callback);
    }

    /** With an owner, the observer is dropped when the owner is destroyed. */
    public static void register(@Nullable LifecycleOwner owner, @NonNull CacheObserver observer) {
        // Adding the same observer twice keeps two entries, and each unregister call removes only
        // one of them.
        observers.add(observer);
        if (owner != null) {
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) unregister(observer);
            });
        }
    }

    public static void unregister(@NonNull CacheObserver observer) {
        observers.remove(observer);
    }
}
