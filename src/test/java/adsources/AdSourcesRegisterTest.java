package adsources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigHolder;
import unnamed.AdSourceInfo;
import unnamed.AdSourceRegistry;
import unnamed.SigmobAdSource;

/**
 * Job 1: at start Android creates the manifest's androidx.startup InitializationProvider (Robolectric
 * leaves providers to the test), which runs the Initializers declared under it; each registers its
 * ad network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSourcesRegisterTest {
    @Test
    public void startRegistersEachAdNetwork() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.daltatix.yhyyb.androidx-startup");
        List<String> names = new ArrayList<>();
        for (AdSourceInfo info : AdSourceRegistry.getAll()) {
            names.add(info.name);
        }
        assertTrue(names.toString(), names.containsAll(List.of("CSJ", "GDT", "baidu", "KuaiShou", "Sigmob")));

        AdConfigHolder sigmob = AdSourceRegistry.create("Sigmob");
        assertTrue(sigmob instanceof SigmobAdSource);
        assertEquals("Sigmob", sigmob.getSourceType());
        assertEquals("3.0.1.0", sigmob.getVersion());
    }
}
