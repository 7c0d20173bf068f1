/*
 * Keeps a persisted heartbeat counter. The count is loaded from key-value storage at construction,
 * and each recorded heartbeat increments it, passes the new value as a string to the callback and
 * writes it back. A heartbeat is skipped when the user service reports a last access more than 24
 * hours ago, and ad loads are ignored.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HeartbeatBehavior implements BehaviorListener {

  private static final String TAG = "ygsdk_BEHAVIOR_HEARTBEAT_COUNT";
  private static final String CACHE_NAME = "HEARTBEAT_COUNT_BEHAVIOR_CACHE";
  private static final String KEY_COUNT = "HEARTBEAT_COUNT";

  private final ReadWriteLock lock = new ReentrantReadWriteLock();
  private final MMKV storage;
  private int heartbeatCount;

  public HeartbeatBehavior() {
    this.storage = MMKVFactory.get(CACHE_NAME);
    this.heartbeatCount = storage.getInt(KEY_COUNT, 0);
  }

  @Override
  public int getBehaviorId() {
    return 10030;
  }

  @Override
  public void onAdLoad(AdLoader loader, Callback callback) {
  }

  @Override
  public void recordHeartbeat(Callback callback) {
    UserService userService = ServiceLocator.getService(UserService.class);
    if (userService != null) {
      long lastAccessTime = userService.getLastAccessTime();
      if (System.currentTimeMillis() - lastAccessTime > 86400 * 1000) {
        // 非24小时内，不进行记录
        Logger.d(TAG, "自定义心跳行为，非24h内访问，不做记录");
        return;
      }
    }
    // The write lock covers the increment, the callback and the save, so concurrent heartbeats
    // each see and store a distinct count.
    lock.writeLock().lock();
    try {
      heartbeatCount++;
      Logger.d(TAG, "自定义心跳行为，当前次数：" + heartbeatCount);
      callback.onResult(String.valueOf(heartbeatCount));
      storage.encode(KEY_COUNT, heartbeatCount);
    } finally {
      lock.writeLock().unlock();
    }
  }
}
