/*
 * Subclasses keep AdGroupBase's loading but answer true to isChannelMode for any code that reads
 * it.
 */
package unnamed;

/**
 * A group that loads its ad sources in channel mode (one channel's sources as one tier).
 */
public abstract class ChannelGroup extends AdGroupBase {
    public ChannelGroup(ParameterAdLoaderStratifyGroup parameter) {
        super(parameter);
    }

    @Override
    public boolean isChannelMode() {
        return true;
    }
}
