/*
 * Builds one cache key per package name from the app's version code and keeps it in a process-wide
 * concurrent map, so repeated calls for the same package return the same ObjectKey instance.
 * getSignature checks the map first. On a miss it builds a key through getPackageInfo2 and
 * getVersionCode, then keeps whichever key won the putIfAbsent race. clearCache empties the map,
 * so the next call builds a fresh key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Creates a {@link CacheKey} that uniquely identifies an application version.
 *
 * <p>The signature is generated only once per package name and then cached.
 * This method is thread safe and guaranteed to produce the same value for the same package name.
 *
 * @see #getSignature(Context)
 */
public final class AppVersionSignatures {
    private static final String logTag = "AppVersionSignature";

    private static final ConcurrentMap<String, CacheKey> signatureCache = new ConcurrentHashMap<>();

    private AppVersionSignatures() {
        // Utility class
    }

    @Nullable
    private static PackageInfo getPackageInfo2(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }

    @NonNull
    private static String getVersionCode(@Nullable PackageInfo info) {
        // If the package lookup failed, a random UUID is used instead, so the key matches no
        // earlier key. It is still cached, so it stays fixed until clearCache runs.
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static CacheKey getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        CacheKey result = signatureCache.get(packageName);
        if (result == null) {
            result = createSignature(context);
            // Two threads can both miss and each build a key. putIfAbsent keeps the first one
            // stored and the other thread adopts it, so every caller ends up with one instance.
            CacheKey alreadyInCache = signatureCache.putIfAbsent(packageName, result);
            if (alreadyInCache != null) {
                result = alreadyInCache;
            }
        }
        return result;
    }

    @NonNull
    private static CacheKey createSignature(@NonNull Context context) {
        PackageInfo info = getPackageInfo2(context);
        String versionCode = getVersionCode(info);
        return new ObjectKey(versionCode);
    }

    @VisibleForTesting
    public static void clearCache() {
        signatureCache.clear();
    }
}
