/*
 * Looks up the sensor system service from the given Context and casts the result to SensorManager.
 */
package sensor.di;

import android.content.Context;
import android.hardware.SensorManager;

public final class SensorModule {
    public final SensorManager createSensorManager(Context appContext) {
        return (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
    }
}
