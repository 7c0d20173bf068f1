package adsources;

import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdModuleInitializer;
import unnamed.AdSourceInfo;
import unnamed.AdSourceManager;
import unnamed.AdSourceRegistry;

/**
 * At start Android creates the manifest's androidx.startup InitializationProvider (Robolectric
 * leaves providers to the test), which runs the Initializers declared under it; each registers its
 * ad network, and the SDK's init takes them as its sources.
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

        // The SDK's init makes each registered network one of its sources and starts it.
        AdModuleInitializer.init(RuntimeEnvironment.getApplication());
        for (String name : List.of("CSJ", "GDT", "baidu", "KuaiShou", "Sigmob")) {
            assertTrue(name, AdSourceManager.getInstance().getAdSource(name).isReady());
        }
    }
}
