package common.scan.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the light sensor while the scanner looks for a code, so the screen can tell a dark
 * scene; it stops watching once a code was read or the screen closes.
 */
public class AmbientLightManager implements SensorEventListener {

    public static final float DARK_LUX = 45.0f;

    public final SensorManager sensorManager;
    public float lux = -1;

    public AmbientLightManager(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public boolean isDark() {
        return lux >= 0 && lux <= DARK_LUX;
    }

    public void onDecodeSuccess() {
        close();
    }

    public void close() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lux = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
