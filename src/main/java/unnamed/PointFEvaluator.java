/*
 * Linearly interpolates a PointF, with x and y each lerped by the fraction. For example, (0,0) to
 * (10,20) at 0.5 gives (5,10).
 */
package unnamed;

import android.graphics.PointF;
import com.airbnb.lottie.utils.MiscUtils;
import android.view.animation.Interpolator;

public class PointFEvaluator extends InterpolatedValue<PointF> {

    /**
     * Every interpolate call overwrites and returns this one instance, so a caller that keeps a
     * result must copy it before the next call.
     */
    private final PointF tempPoint = new PointF();

    public PointFEvaluator(PointF startValue,
                           PointF endValue) {
        super(startValue, endValue);
    }

    public PointFEvaluator(PointF startValue,
                           PointF endValue,
                           Interpolator interpolator) {
        super(startValue, endValue, interpolator);
    }

    @Override
    public PointF interpolate(PointF startValue, PointF endValue, float fraction) {
        tempPoint.set(MiscUtils.lerp(startValue.x, endValue.x, fraction),
                MiscUtils.lerp(startValue.y, endValue.y, fraction));
        return tempPoint;
    }
}
