/*
 * Declares how a lane is built from a name and how its concurrency is found by name.
 */
package unnamed;

/**
 * Builds the loading lane of one ad network with the concurrency configured for it.
 */
public interface AdChannelFactory {
    AdChannel createChannel(String channelName);

    int getConcurrency(String channelName);
}
