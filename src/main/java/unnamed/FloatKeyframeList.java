/*
 * Holds a list of float steps and makes a FloatTransform over them; the no-argument form passes 0f
 * to the base instead of a list.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeList extends BaseSourceTransform<Float, Float> {

    public FloatKeyframeList() {
        super(0f);
    }

    @Override
    public BaseTransform<Float, Float> createTransform() {
        return new FloatTransform(steps);
    }

    public FloatKeyframeList(List<Step<Float>> steps) {
        super(steps);
    }
}
