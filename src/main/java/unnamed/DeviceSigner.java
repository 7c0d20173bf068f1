/*
 * Signs a device id by taking the MD5 of the id joined with the SDK's product id.
 */
package unnamed;

/** The device id's signature sent with signed requests (md5 of the id with the product id). */
public final class DeviceSigner {
    private DeviceSigner() {
    }

    public static String sign(String deviceId) {
        return HashUtil.md5(deviceId + SceneAdSdk.getProductId());
    }
}
