/*
 * Records shown ad materials as day-stamped entries in one SharedPreferences string set, and
 * mirrors today's productId|pitchId pairs in memory for contains. save writes to both, loadData
 * rebuilds memory from storage, and deleteOldData prunes storage only. The storage methods are
 * synchronized so each read, change and write of the set happens as one step.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 风控-素材数据: the ad materials shown, by ad product and code position (pitch), kept in a
 * SharedPreferences file as "day|productId|pitchId|materialId" entries so a restart on the same day
 * still knows them. {@link #loadData()} reads today's entries into memory; {@link #deleteOldData()}
 * drops the entries of earlier days.
 */
public final class WindControlStore {
    private static final String PREFS_NAME = "ygsdk_wind_control";
    private static final String KEY_ENTRIES = "materials";
    private static final WindControlStore INSTANCE = new WindControlStore();

    /** productId|pitchId of today's entries. */
    private final Set<String> today = ConcurrentHashMap.newKeySet();

    private WindControlStore() {
    }

    public static WindControlStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String pitchId, String productId, String materialId) {
        // An entry missing either id is dropped, from storage and from memory.
        if (TextUtils.isEmpty(pitchId) || TextUtils.isEmpty(productId)) {
            return;
        }
        Set<String> entries = readEntries();
        // A null material becomes an empty field, so every entry keeps four fields.
        entries.add(today() + "|" + productId + "|" + pitchId + "|" + (materialId == null ? "" : materialId));
        writeEntries(entries);
        today.add(productId + "|" + pitchId);
    }

    /**
     * Answers from memory only, so it knows only what save or loadData put there since start.
     */
    public boolean contains(String productId, String pitchId) {
        return today.contains(productId + "|" + pitchId);
    }

    /** Drops the entries saved before today; returns how many. */
    public synchronized int deleteOldData() {
        Set<String> entries = readEntries();
        String prefix = today() + "|";
        int before = entries.size();
        // Example: of five stored entries, two carry today's stamp, so three are removed and 3 is
        // returned.
        entries.removeIf(entry -> !entry.startsWith(prefix));
        writeEntries(entries);
        return before - entries.size();
    }

    /** Reads today's entries into memory. */
    public synchronized void loadData() {
        today.clear();
        String prefix = today() + "|";
        for (String entry : readEntries()) {
            // The -1 limit keeps a trailing empty field, so "D|p1|s1|" gives four parts rather
            // than three. An id that contains "|" gives more than four parts, and that entry is
            // skipped.
            String[] parts = entry.split("\\|", -1);
            if (entry.startsWith(prefix) && parts.length == 4) {
                today.add(parts[1] + "|" + parts[2]);
            }
        }
    }

    private static String today() {
        // The day comes from TimeUtils2.now() in the default time zone; Locale.US keeps the digits
        // ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(TimeUtils2.now()));
    }

    private static SharedPreferences prefs() {
        Context context = SceneAdSdk.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Set<String> readEntries() {
        SharedPreferences prefs = prefs();
        // Copies the stored set, because the set getStringSet returns must not be modified in
        // place, so changes are made on the copy. With no context the result is an empty set.
        return prefs == null ? new HashSet<>() : new HashSet<>(prefs.getStringSet(KEY_ENTRIES, new HashSet<>()));
    }

    private static void writeEntries(Set<String> entries) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putStringSet(KEY_ENTRIES, entries).apply();
        }
    }
}
