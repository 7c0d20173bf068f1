/*
 * A plain event object: the sender fixes type at construction and fills group and lowestEcpm
 * afterwards, which stay null and 0.0 until set.
 */
package unnamed;

/**
 * What a waterfall group (CompareGroup) tells the bidding group observing it (CompareGroupLoader):
 * its type names the step, group is the waterfall that reports a fill, lowestEcpm the lowest eCPM
 * of the layer it leaves.
 */
public class LoaderEvent {
    public final String type;
    public CompareGroup group;
    public double lowestEcpm;

    public LoaderEvent(String type) {
        this.type = type;
    }
}
