/*
 * Implemented by OtherServiceImpl, which reads the channel from SceneAdSdk.
 */
package unnamed;

/** Extra SDK functions handed to the app once the SDK is initialised. */
public interface OtherService {
    String getChannel();
}
