package com.daltatix.yhyyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.daltatix.yhyyb.databinding.PageSplashBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fails when the build's resources (layouts, ids, R) break: a first-commit binding inflates from its layout. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingResourcesTest {
    @Test
    public void splashBindingInflatesItsLayout() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        PageSplashBinding binding = PageSplashBinding.inflate(inflater);
        assertEquals(R.id.flLaunch4Ad, binding.flLaunch4Ad.getId());
        assertSame(binding.getRoot(), binding.flLaunch4Ad.getParent());
    }
}
