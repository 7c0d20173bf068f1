package com.daltatix.yhyyb.game;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.daltatix.yhyyb.game.bussiness.net.DataCallback;
import com.daltatix.yhyyb.game.bussiness.net.RequestNetData;
import com.daltatix.yhyyb.game.bussiness.net.UpdateCheckCallback;
import com.relax.game.data.bean.CheckUpdateData;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The reply callbacks parse the reply's "body" and hand null on when it is blank or missing. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GameNetCallbackTest {
    @Test
    public void blankBodyGivesNullAndBodyIsParsed() throws Exception {
        RequestNetData data = new RequestNetData("energize-account", "http://127.0.0.1", "game1", "key");
        List<CheckUpdateData> results = new ArrayList<>();
        DataCallback<CheckUpdateData> callback = results::add;
        new UpdateCheckCallback(new JSONObject().put("body", "  "), data, callback).run();
        new UpdateCheckCallback(new JSONObject(), data, callback).run();
        new UpdateCheckCallback(new JSONObject().put("body", "{}"), data, callback).run();
        assertNull(results.get(0));
        assertNull(results.get(1));
        assertNotNull(results.get(2));
    }
}
