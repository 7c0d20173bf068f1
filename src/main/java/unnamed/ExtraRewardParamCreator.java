/*
 * Called for each reward request with its position; returns the JSON parameters to add.
 */
package unnamed;

import org.json.JSONObject;

/** Adds the app's own parameters to a reward request. */
public interface ExtraRewardParamCreator {
    JSONObject create(String position);
}
