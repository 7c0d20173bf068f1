/*
 * Reads channel data for the running app from its own installed APK file. Every public entry point
 * first takes the APK path from the context's ApplicationInfo, then gives a File for it to
 * ChannelReader, which does the parsing. The map-based methods use readChannelMap and the
 * single-channel methods use readChannelInfo. A missing path, or any failure while getting it,
 * comes back as a null result rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

/**
 * apk读取渠道信息
 */
public final class ApkChannelReader {

    private ApkChannelReader() {
    }


    /**
     * 获取APP渠道中指定key的值
     *
     * @param context 上下文
     * @param key     指定的key
     * @return 对应指定key的渠道参数值
     */
    @Nullable
    public static String getChannelValue(@NonNull Context context, @NonNull String key) {
        Map<String, String> channelMap = getApkChannelMap(context);
        // Null when the path could not be found or ChannelReader returned no map, so every key
        // lookup then yields null as well.
        if (channelMap == null) {
            return null;
        }
        return channelMap.get(key);
    }

    /**
     * 获取apk包的路径
     */
    @Nullable
    private static String getApkPath(@NonNull Context context) {
        // Any Throwable from the context is caught and turned into null, so callers only need the
        // null check.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * 获取当前APP的渠道号，如果没有为null
     *
     * @param context 上下文
     * @return 渠道号
     */
    @Nullable
    public static String getChannel(@NonNull Context context) {
        return getChannelOrDefault(context, null);
    }

    /**
     * 获取当前APP的渠道号，如果没有为defaultChannel
     *
     * @param context        上下文
     * @param defaultChannel 默认渠道
     * @return 渠道号
     */
    @Nullable
    public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
        ChannelInfo apkInfo = getApkInfo(context);
        // defaultChannel is used only when no ChannelInfo could be read; a ChannelInfo whose
        // channel is null still returns null.
        if (apkInfo == null) {
            return defaultChannel;
        }
        return apkInfo.getChannel();
    }

    /**
     * 获取当前apk的信息
     *
     * @param context 上下文
     * @return apkInfo
     */
    @Nullable
    public static ChannelInfo getApkInfo(@NonNull Context context) {
        String apkPath = getApkPath(context);
        // TextUtils.isEmpty covers both null and "", so File is never built from an empty path.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.readChannelInfo(new File(apkPath));
    }

    /**
     * 获取当前APK的渠道参数
     *
     * @param context 上下文
     * @return 对应的渠道信息
     */
    @Nullable
    public static Map<String, String> getApkChannelMap(@NonNull Context context) {
        String apkPath = getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.readChannelMap(new File(apkPath));
    }

}
