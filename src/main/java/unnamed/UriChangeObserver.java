package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * URI change observer.
 */
public class UriChangeObserver extends ContentObserver {
    /**
     * Listener for Uri change.
     */
    public interface Listener {
        void onUriChanged(boolean selfChange, Uri uri);
    }

    private Listener listener;

    /**
     * Set external listener.
     *
     * @param listener The external listener.
     */
    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * Constructor.
     *
     * @param handler The handler used to run the observer callback.
     */
    public UriChangeObserver(final Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(final boolean selfChange, final Uri uri) {
        super.onChange(selfChange, uri);
        // Read once into a local so a concurrent setListener(null) cannot clear it between check
        // and call.
        Listener current = listener;
        // Notifications without a Uri are dropped; the listener runs on the constructor's handler.
        if (current != null && uri != null) {
            current.onUriChanged(selfChange, uri);
        }
    }
}
