/*
 * Reads and writes plain text on the system clipboard through the Context's clipboard service.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service yields null, the same result as an empty clipboard.
        if (clipboard == null) {
            return null;
        }

        String text = null;
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item of the primary clip is read; a null clip, zero items or a null item
        // all leave text as null.
        if (null != clip && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (null != item) {
                // Non-text clips (e.g. URIs) have no text
                CharSequence itemText = item.getText();
                if (null != itemText) {
                    text = itemText.toString();
                }
            }
        }

        return text;
    }

    public static void setClipboardText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        // Without a clipboard service the write is silently dropped.
        if (null != clipboard) {
            clipboard.setPrimaryClip(clipData);
        }
    }
}
