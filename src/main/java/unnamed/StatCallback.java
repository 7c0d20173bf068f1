/*
 * StatDispatcher hands its callback to StatUploader. The default onStatJsonReady routes a ready
 * batch to upload, so an implementer only has to provide upload.
 */
package unnamed;

import org.json.JSONObject;

/** The reporter side of the statistics cache: tracks events, uploads batches, flushes. */
public interface StatCallback {
    void track(String eventName, JSONObject event);

    void upload(JSONObject payload);

    void flush();

    /** A batch built by StatUploader goes out through upload. */
    default void onStatJsonReady(JSONObject json) {
        upload(json);
    }
}
