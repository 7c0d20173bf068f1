/*
 * Holds an optional enabled flag and a key. A null flag means unset, which hasValue reports and
 * isEnabled reads as false.
 */
package unnamed;

import android.text.TextUtils;

public class SelectionState {

    public Boolean enabled;

    public String key;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasValue() {
        return this.enabled != null;
    }

    public boolean matchesKey(String key) {
        // An empty or null query never matches, even when the stored key is also empty.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return TextUtils.equals(this.key, key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isEnabled() {
        if (enabled != null) {
            return enabled;
        }
        return false;
    }
}
