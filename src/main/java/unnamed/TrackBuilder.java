/*
 * The fluent setters return this for chaining, and the getters read what those setters stored.
 * getOaid asks OaidRequester anew on every call.
 */
package unnamed;

/** The user-profile keys of the tracking calls (set, append, increment) and the tracking distinct id. */
public class TrackBuilder {
    private String profileKey;
    private String appendKey;
    private String incrementKey;
    private String distinctId;
    private String cdId;

    public TrackBuilder setProfileKey(String key) {
        this.profileKey = key;
        // The profile key also becomes the distinct id that getDistinctId returns.
        this.distinctId = key;
        return this;
    }

    public TrackBuilder appendKey(String key) {
        this.appendKey = key;
        return this;
    }

    public TrackBuilder incrementKey(String key) {
        this.incrementKey = key;
        // The increment key also becomes the cdid that getCdId returns, which stays null until
        // this is called.
        this.cdId = key;
        return this;
    }

    public String getDistinctId() {
        return distinctId;
    }

    /** The device's cdid (the anti-fraud SDK's id, set by SceneAdSdk.profileIncrement), once known. */
    public String getCdId() {
        return cdId;
    }

    /** The device's OAID (empty until the OAID request answers). */
    public String getOaid() {
        return OaidRequester.getInstance(SceneAdSdk.getApplication()).getOaid();
    }
}
