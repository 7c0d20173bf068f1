/*
 * Requests the storage permission at most once every 24 hours, with a tip dialog that leads to the
 * app's system settings. One shared instance caches the last request time for two permissions. It
 * reads them from the "STANDARD_PERMISSIONS" preferences when it is created, and recordRequestTime
 * rewrites them. requestStoragePermission checks the grant and then the time limit. It then
 * records the time, starts the tracker and runs the PermissionUtils request. Both result callbacks
 * reset the tracker before calling back.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

/**
 * 说明：Android M 读取手机存储卡权限申请和规范类
 */
public class StoragePermissionHelper {

    private static final String TAG = "xm_" + "StandardPermissions";

    private long lastPhoneStateRequest;
    private long lastStorageRequest;
    private PermissionRequestTracker requestTracker;

    /**
     * 24个小时
     */
    private static final int REQUEST_INTERVAL_MS = 24 * 60 * 60 * 1000;

    private static StoragePermissionHelper instance = null;

    private StoragePermissionHelper() {
        // The cached fields hold the stored times from first use onward, and recordRequestTime
        // keeps them in step after that.
        PrefsStore preferences = new PrefsStore(SceneAdSdk.getApplication(), "STANDARD_PERMISSIONS");
        lastPhoneStateRequest = preferences.getLong(Manifest.permission.READ_PHONE_STATE);
        lastStorageRequest = preferences.getLong(Manifest.permission.READ_EXTERNAL_STORAGE);
        requestTracker = new PermissionRequestTracker();
    }

    public static StoragePermissionHelper getInstance() {
        // Creates the single instance lazily and locks only while it is still null.
        if (instance == null) {
            synchronized (StoragePermissionHelper.class) {
                if (instance == null) {
                    instance = new StoragePermissionHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 记录上一次权限请求时间
     *
     * @param permission 需要更新上一次申请信息的权限名
     */
    public void recordRequestTime(String permission) {
        long current = System.currentTimeMillis();
        new PrefsStore(SceneAdSdk.getApplication(), "STANDARD_PERMISSIONS").putLong(permission, current);

        // Only these two permissions update a cached field; any other permission name is only
        // saved to preferences.
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            lastPhoneStateRequest = current;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            lastStorageRequest = current;
        }

    }

    public void trackPermission(String message) {
        requestTracker.start(message);
    }

    /**
     * 显示权限对应的提示文
     *
     * @param activity 当前的activity主要是用来跳转到系统设置页
     * @param message  权限请求的提示文
     */
    private void showPermissionTipDialog(final Activity activity, String message) {
        // Confirm shows a toast and opens the app's details page in system settings; cancel does
        // nothing.
        new PermissionTipDialog(activity).show(
                "存储权限申请",
                message,
                new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong("请先打开存储权限");
                        // 跳转应用的Android系统设置页(永久禁止权限会弹窗无法授权)
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        // Starts the settings screen with FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
    }

    /**
     * 查询上次请求权限的时间
     */
    public long getLastRequestTime(String permission) {
        // Reads the stored value on every call rather than the cached field.
        return new PrefsStore(SceneAdSdk.getApplication(), "STANDARD_PERMISSIONS")
                .getLong(permission);
    }

    /**
     * 权限请求结束时调用以重置权限追踪器
     */
    public void resetTracker() {
        requestTracker.reset();
    }

    /**
     * 按系统版本更新权限状态，6.0以下机型不需要动态申请，默认视为已获取
     */
    public void applyVersionPolicy(Context context) {
        // 大于6.0才需要做动态权限申请
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Logger2.error(TAG, "6.0以下的设备，不需要获取权限，默认获取");
            ServiceStateManager.getInstance().updateState(1);
        } else {
            ServiceStateManager.getInstance().updateState(2);
        }
    }


    /**
     * 申请存储权限
     *
     * @param activity  需要申请权限的Activity
     * @param tip       权限未授权提示弹框显示的说明文字
     * @param onGranted 申请成功的回调
     * @param onDenied  申请失败的回调
     */
    public void requestStoragePermission(final Activity activity, final String tip, final Runnable onGranted, final Runnable onDenied) {
        // Already granted: onGranted runs at once and no request time is recorded.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
            return;
        }
        final String tipMsg = TextUtils.isEmpty(tip)
                ? "为了能正常读取本地存储信息，保证应用的正常使用，我们会向系统申请“存储空间”权限，否则会影响正常使用"
                : tip;
        // 判断距离上次申请权限是否超过一定时间(24小时)
        if (lastStorageRequest != 0 && System.currentTimeMillis() - lastStorageRequest < REQUEST_INTERVAL_MS) {
            Logger2.error(TAG, "距离上次申请权限不到24小时");
            onDenied.run();
            showPermissionTipDialog(activity, tipMsg);
            return;
        }
        // The time is recorded before the request, so even an unanswered request starts a new
        // 24-hour window.
        recordRequestTime(Manifest.permission.READ_EXTERNAL_STORAGE);
        trackPermission(tipMsg);
        final long startRequest = System.currentTimeMillis();
        PermissionUtils.permission(PermissionConstants.getPermissions(PermissionConstants.STORAGE))
                // 允许重复申请
                .rationale(new PermissionUtils.OnRationaleListener() {
                    // The rationale step always asks again.
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // 重新申请权限
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {

                    @Override
                    public void onGranted(List<String> granted) {
                        resetTracker();
                        onGranted.run();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        resetTracker();
                        boolean isNeverPermission = deniedForever != null && deniedForever.size() > 0;
                        boolean hasDenPermission = (denied != null && denied.size() > 0);
                        // The tip dialog appears only if both lists are non-empty and the denial
                        // came within 500 ms of starting the request. onDenied runs after it in
                        // every case.
                        if (isNeverPermission && hasDenPermission && System.currentTimeMillis() - startRequest < 500) {
                            showPermissionTipDialog(activity, tipMsg);
                        }
                        onDenied.run();

                    }

                }).theme(new PermissionUtils.ThemeCallback() {

                    // Makes the permission activity full screen.
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // 设置沉浸式
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }



}
