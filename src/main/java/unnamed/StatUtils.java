/*
 * Helpers for cached event statistics: createStat wraps an event and its parameters as a
 * not-yet-uploaded Stat with a new session id and the TimeSync time, buildUploadJson turns a batch
 * of Stats into one sensorList payload, and parseSensorIds reads the sessionIds back from such a
 * payload. createHandler supplies a Handler on a fresh background thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计工具类
 */
public final class StatUtils {

    /**
     * The body is empty, so messages passed here, such as the JSON build failure below, produce no
     * output.
     */
    public static void logError(String msg) {
        // 当前不输出日志
    }

    /**
     * 创建后台Handler
     *
     * @param threadName 线程名称
     * @return 生成的handler对象
     */
    @NonNull
    public static Handler createHandler(@NonNull String threadName) {
        return createHandler(threadName, null);
    }

    @NonNull
    public static Handler createHandler(@NonNull String threadName, @Nullable Handler.Callback callback) {
        // Each call starts a new thread that runs until its Looper is quit, which the caller can
        // do through the returned handler's getLooper().
        HandlerThread handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        return new Handler(handlerThread.getLooper(), callback);
    }

    /**
     * 根据事件名称和透传参数生成Stat对象
     *
     * @return Stat对象
     */
    @NonNull
    public static Stat createStat(String event, JSONObject passParams) {
        Stat stat = new Stat();
        stat.sessionId = IdGenerator.generate();
        stat.eventName = event;
        // A null passParams is stored as empty content, which buildUploadJson turns into a fresh
        // params object.
        stat.content = null == passParams ? "" : passParams.toString();
        stat.statCacheTime = TimeSync.now();
        stat.uploadEnable = false;
        stat.uploadSuccess = false;
        return stat;
    }

    /**
     * 根据事件列表解析出对应的sessionId列表
     *
     * @return sessionId列表
     */
    @Nullable
    public static List<String> parseSensorIds(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        JSONArray sensorList = jsonObj.optJSONArray("sensorList");
        if (sensorList == null || sensorList.length() == 0) {
            return null;
        }
        List<String> sensorIds = new ArrayList<String>(sensorList.length());
        for (int i = 0; i < sensorList.length(); i++) {
            // An entry without sessionId still adds an element, so the result keeps one id per
            // entry in order.
            sensorIds.add(sensorList.optJSONObject(i).optString("sessionId"));
        }
        return sensorIds;
    }

    /**
     * 根据事件列表生成上传json
     *
     * @return 上传json
     */
    @Nullable
    public static JSONObject buildUploadJson(List<Stat> statList, long eventFirstTime) {
        JSONObject jsonObj = new JSONObject();
        JSONArray sensorList = new JSONArray();
        try {
            // 添加事件参数
            long current = TimeSync.now();
            // One groupSessionId is shared by every item built in this call, tying the batch
            // together.
            String groupSessionId = IdGenerator.generate();
            JSONObject extraParams;
            for (Stat stat : statList) {
                JSONObject item = new JSONObject();
                item.put("eventName", stat.eventName);
                item.put("sessionId", stat.sessionId);
                if (TextUtils.isEmpty(stat.content)) {
                    extraParams = new JSONObject();
                } else {
                    extraParams = new JSONObject(stat.content);
                }
                extraParams.put("group_sessionId", groupSessionId);
                extraParams.put("event_first_time", eventFirstTime);
                extraParams.put("event_sessionId", stat.sessionId);
                item.put("params", extraParams);
                // offset is how long before this build the stat was cached: cached at 1000 and
                // built at 4000 gives 3000.
                item.put("offset", current - stat.statCacheTime);
                sensorList.put(item);
            }
            jsonObj.put("sensorList", sensorList);
        } catch (JSONException e) {
            logError("构建json出错 ----- " + e);
        }
        // Content that is not valid JSON aborts the loop before sensorList is added, so the whole
        // batch yields null; an empty statList still returns an object with an empty sensorList.
        if (jsonObj.has("sensorList")) {
            return jsonObj;
        }
        return null;
    }
}
