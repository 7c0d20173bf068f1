/*
 * Integrates the angular rate over time. Each event adds rate × elapsed seconds, converted from
 * radians to degrees, to a running total per axis. The whole-degree truncation of each total is
 * compared with what was last reported. The callback fires only when at least one axis reaches a
 * new whole degree, and it always receives all three values. start resets the totals, so the
 * offsets are measured from the latest start.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the gyroscope while started: the rotation is summed into angles, and each whole-degree
 * change of the angles is handed to the callback as x, y and z offsets from the start.
 */
public class GyroscopeMonitor implements SensorEventListener {
    /**
     * Sensor timestamps are in nanoseconds, and this factor turns them into seconds.
     */
    private static final float NS2S = 1.0f / 1000000000.0f;

    private final SensorManager sensorManager;
    private final ThreeIntCallback callback;
    private final float[] angles = new float[3];
    /**
     * These are the whole degrees last sent, so a change of less than one degree on every axis
     * reports nothing.
     */
    private final int[] reported = new int[3];
    private long lastTimestamp;

    private GyroscopeMonitor(Context context, ThreeIntCallback callback) {
        this.sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        this.callback = callback;
    }

    public static GyroscopeMonitor create(Context context, ThreeIntCallback callback) {
        return new GyroscopeMonitor(context, callback);
    }

    /** Starts from zero offsets; without a gyroscope nothing is reported. */
    public void start() {
        // Unregistering first lets start be called again while running to reset the offsets.
        stop();
        for (int i = 0; i < 3; i++) {
            angles[i] = 0;
            reported[i] = 0;
        }
        lastTimestamp = 0;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first event only sets the time base, because there is no earlier timestamp to
        // measure dt from.
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            boolean changed = false;
            for (int i = 0; i < 3; i++) {
                // For example, 0.5 rad/s over 0.2 s adds 0.1 rad, about 5.73 degrees.
                angles[i] += (float) Math.toDegrees(event.values[i] * dt);
                // The int cast truncates toward zero, so -0.9 reports 0 and -1.2 reports -1.
                int degrees = (int) angles[i];
                changed |= degrees != reported[i];
                reported[i] = degrees;
            }
            if (changed) {
                callback.accept(reported[0], reported[1], reported[2]);
            }
        }
        lastTimestamp = event.timestamp;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
