/*
 * Resolves a per-key device id and reads tagged values from the clipboard or a content provider.
 * getDeviceId looks up a line of the form key#_#id in a text file. When no id is found it falls
 * back to DeviceInfo.getAndroidId and appends that value to the file. The result is cached for the
 * whole process, so the lookup runs only once. Both read methods split a string on "###", need
 * exactly two parts with the first equal to the tag, and return "" in every other case.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdStore {

    /**
     * Joins the key and the id inside one stored line, and is used again to split a matched line
     * back apart.
     */
    private static final String SEPARATOR = "#_#";
    private static final String DEVICE_ID_FILE = "android_id.txt";
    /**
     * Volatile so the double-checked lock in getDeviceId publishes the value to other threads. The
     * cache holds one value for all keys: once it is set, a call with a different key returns the
     * same id.
     */
    private static volatile String cachedDeviceId;


    public static String getDeviceId(final Context context, final String key) {
        if (cachedDeviceId == null) {
            synchronized (DeviceIdStore.class) {
                if (cachedDeviceId == null) {
                    String name = key + SEPARATOR;
                    String content = FileStorage.readText(context, DEVICE_ID_FILE);
                    // 文件中每行格式为 key#_#id
                    Matcher matcher = Pattern.compile("(" + name + ")(.*?)(\\n)").matcher(content);
                    if (matcher.find()) {
                        String id = matcher.group();
                        if (!TextUtils.isEmpty(id)) {
                            // Example: the match "k#_#abc\n" becomes "k#_#abc" and splits to
                            // ["k","abc"], so the id is "abc". A stored "k#_#\n" splits to ["k"]
                            // and goes to the fallback.
                            String[] idArr = id.replace("\n", "").split(SEPARATOR);
                            if (idArr.length >= 2) {
                                cachedDeviceId = idArr[1];
                            }
                        }
                    }
                    // Reached when the file had no entry or the stored id was empty. Only a
                    // non-empty fallback is written back. If the fallback is null, the cache stays
                    // null and the next call repeats the whole lookup.
                    if (TextUtils.isEmpty(cachedDeviceId)) {
                        cachedDeviceId = DeviceInfo.getAndroidId(context);
                        if (!TextUtils.isEmpty(cachedDeviceId)) {
                            FileStorage.appendText(context, DEVICE_ID_FILE, key + SEPARATOR + cachedDeviceId, "\n");
                        }
                    }
                }
            }
        }

        return cachedDeviceId;
    }

    /**
     * Reads the first clipboard item. Example: the text "abc###42" with tag "abc" returns "42". No
     * clip, a non-text item, or any other shape returns "".
     */
    public static String readClipboardValue(Context context, String tag) {
        String resultText = "";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip()) {
            ClipData cd = clipboard.getPrimaryClip();
            if (cd != null && cd.getItemCount() > 0) {
                ClipData.Item itemAt = cd.getItemAt(0);
                CharSequence copyText = itemAt.getText();
                if (copyText == null) {
                    return resultText;
                }
                // split drops trailing empty strings, so "tag###" gives one part and is rejected.
                // "a###b###c" gives three parts and is rejected too.
                String[] arr = copyText.toString().split("###");
                if (arr != null && arr.length == 2) {
                    String prefix = arr[0];
                    if (!TextUtils.isEmpty(prefix) && prefix.equals(tag)) {
                        String resultValue = arr[1];
                        resultText = resultValue;
                    }
                }
            }
        }
        return resultText;
    }

    public static String readProviderValue(Context context, String tag) {
        String resultText = "";
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://tool.joint");
        Uri dataUri = Uri.withAppendedPath(uri, "");
        Cursor cursor = null;
        try {
            cursor = resolver.query(dataUri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int pos = cursor.getColumnIndexOrThrow("data");
                String copyTextValue = cursor.getString(pos);
                String[] arr = copyTextValue.split("###");
                if (arr != null && arr.length == 2) {
                    String prefix = arr[0];
                    if (!TextUtils.isEmpty(prefix) && prefix.equals(tag)) {
                        String resultValue = arr[1];
                        resultText = resultValue;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The cursor is closed on every path, including when parsing throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultText;
    }
}
