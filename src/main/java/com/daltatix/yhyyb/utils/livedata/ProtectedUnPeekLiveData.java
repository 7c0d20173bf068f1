/*
 * Every observer is wrapped together with the version current at registration. setValue bumps the
 * version, and a wrapper forwards only values newer than its start. wrappers maps each caller's
 * observer to its wrapper so that removal can find it.
 */
package com.daltatix.yhyyb.utils.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * LiveData that does not replay: an observer only gets values set after it started observing.
 * A null value reaches observers only when isAllowNullValue is set. setValue and postValue stay
 * protected; UnPeekLiveData opens them.
 */
public class ProtectedUnPeekLiveData<T> extends LiveData<T> {

    protected boolean isAllowNullValue;

    /**
     * Example: a value given to the constructor leaves version at -1, so a first observer (start
     * -1) drops its replay. After one setValue the version is 0 and that observer forwards, while
     * an observer added later starts at 0 and skips the replay.
     */
    private int version = -1;

    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public ProtectedUnPeekLiveData(T value) {
        super(value);
    }

    public ProtectedUnPeekLiveData() {
        super();
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            // When LiveData itself removes a wrapper, as on a DESTROYED lifecycle, the map entry
            // is found by its value instead.
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    protected void setValue(T value) {
        version++;
        super.setValue(value);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        Observer<T> existing = wrappers.get(observer);
        // Reusing the wrapper keeps the first start version and hands LiveData the same observer
        // instance again.
        if (existing != null) {
            return existing;
        }
        final int startVersion = version;
        Observer<T> wrapper = value -> {
            if (version > startVersion && (value != null || isAllowNullValue)) {
                observer.onChanged(value);
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
