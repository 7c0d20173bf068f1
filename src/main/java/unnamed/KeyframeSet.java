/*
 * Groups one KeyframeValue with four float keyframe lists, named start, dx, dy and end, all fixed
 * at construction. The fields are final and the getters return the stored references, so callers
 * share the same list objects.
 */
package unnamed;

public class KeyframeSet {

    private final KeyframeValue keys;
    private final FloatKeyframeList start;
    private final FloatKeyframeList dx;
    private final FloatKeyframeList dy;
    private final FloatKeyframeList end;

    public KeyframeSet(KeyframeValue keys, FloatKeyframeList start, FloatKeyframeList dx, FloatKeyframeList dy, FloatKeyframeList end) {

        this.keys = keys;
        this.start = start;
        this.dx = dx;
        this.dy = dy;
        this.end = end;
    }

    public KeyframeValue getKeys(){
        return keys;
    }

    public FloatKeyframeList getDx() {
        return dx;
    }

    public FloatKeyframeList getDy() {
        return dy;
    }

    public FloatKeyframeList getStart() {
        return start;
    }

    public FloatKeyframeList getEnd() {
        return end;
    }
}
