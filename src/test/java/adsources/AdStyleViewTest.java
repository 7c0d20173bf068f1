package adsources;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.talratra.guang.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import standin.AdNetworkStandIn;
import unnamed.AdListener2;
import unnamed.BaiduNativeAd;
import unnamed.CountdownStyleView;

/** Job 3: a Baidu feed ad rendered into an ad style view, which reports it shown and clicked. */
@RunWith(RobolectricTestRunner.class)
public class AdStyleViewTest {
    @Before
    public void setUp() {
        BackendServer.start();
    }

    @After
    public void tearDown() {
        AdNetworkStandIn.reset();
        BackendServer.stop();
    }

    @Test
    public void feedAdRendersIntoStyleView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<NativeResponse> loaded = new ArrayList<>();
        new BaiduNativeManager(activity, "feed-7", true).loadFeedAd(new RequestParameters.Builder().build(),
                new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeFail(int errCode, String msg) {
                    }

                    @Override
                    public void onLpClosed() {
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        loaded.addAll(list);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        List<String> events = new ArrayList<>();
        BaiduNativeAd ad = new BaiduNativeAd(activity, loaded.get(0), new AdListener2() {
            @Override
            public void onAdShowed() {
                events.add("shown");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        });

        new CountdownStyleView(activity, container).setNativeDate(ad);
        assertEquals("限时5秒领取", ((TextView) container.findViewById(R.id.native_interction_countdown_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("baidu ad feed-7", ((TextView) container.findViewById(R.id.sub_title)).getText().toString());
        TextView button = container.findViewById(R.id.bottom_btn);
        assertEquals("Op\nen", button.getText().toString());
        button.performClick();
        assertEquals(List.of("shown", "clicked"), events);
    }
}
