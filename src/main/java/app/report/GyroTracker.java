/*
 * Integrates gyroscope angular rates into a running rotation angle per axis. The listener scales
 * each event's rates by the seconds elapsed since the previous gyroscope event and adds them into
 * orientation, starting from the second event. The Holder enum's single constant holds one shared
 * tracker. sensorManager and sensor are never assigned in this class.
 */
package app.report;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class GyroTracker {

    public float lastX, lastY, lastZ;
    public float currentX, currentY, currentZ;

    public enum  Holder {
         INSTANCE;

         public GyroTracker tracker = new GyroTracker();
    }


    public SensorManager sensorManager;
    public Sensor sensor;

    // 上一次传感器事件的时间戳
    public long lastTimestamp = 0;

    /**
     * Angles in radians, since gyroscope values are radians per second. They are never reset here,
     * so drift accumulates.
     */
    public float[] orientation = new float[3]; // 角速度积分结果

    public SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events from any other sensor type are ignored and leave the timestamp unchanged.
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // 处理角速度数据
                if (lastTimestamp != 0) {
                    // Timestamps are nanoseconds, so the difference is scaled to seconds, for
                    // example 20,000,000 ns gives 0.02 s.
                    final float dT = (event.timestamp - lastTimestamp) * (1.0f / 1000000000.0f);
                    // 积分角速度得到角度
                    orientation[0] += event.values[0] * dT; // 绕X轴
                    orientation[1] += event.values[1] * dT; // 绕Y轴
                    orientation[2] += event.values[2] * dT; // 绕Z轴
                }
                // Updated after integrating, so the next event measures from this one. A stored 0
                // marks that no event has been seen yet, so the first event only sets the
                // timestamp.
                lastTimestamp = event.timestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 不需要实现
        }
    };


}
