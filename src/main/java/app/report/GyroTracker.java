package app.report;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Integrates gyroscope rates into cumulative angles in radians; the fields are public and never
 * reset here.
 */
public class GyroTracker {

    public float baseX, baseY, baseZ;
    public float deltaX, deltaY, deltaZ;

    /**
     * Enum singleton giving one shared tracker, created on first use of the enum.
     */
    public enum  SensorHolder {
         INSTANCE;

         public GyroTracker tracker = new GyroTracker();
    }


    public SensorManager sensorManager;
    public Sensor gyroSensor;

    // 上一次传感器事件的时间戳
    public float lastTimestamp = 0.0f;

    public float[] angles = new float[3]; // 角速度积分结果

    public SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                // 处理角速度数据
                if (lastTimestamp != 0) {
                    // Timestamps are nanoseconds, so the difference is scaled to seconds, for
                    // example 20,000,000 ns gives 0.02 s. Holding it in a float loses precision at
                    // typical nanosecond timestamp sizes.
                    final float dT = (event.timestamp - lastTimestamp) * (1.0f / 1000000000.0f);
                    // 积分角速度得到角度
                    angles[0] += event.values[0] * dT; // 绕X轴
                    angles[1] += event.values[1] * dT; // 绕Y轴
                    angles[2] += event.values[2] * dT; // 绕Z轴

                    // 转换为度
                    double xDeg = Math.toDegrees(angles[0]);
                    double yDeg = Math.toDegrees(angles[1]);
                    double zDeg = Math.toDegrees(angles[2]);
                }
                lastTimestamp = event.timestamp;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 不需要实现
        }
    };


}
