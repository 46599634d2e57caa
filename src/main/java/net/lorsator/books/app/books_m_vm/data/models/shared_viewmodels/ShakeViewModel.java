/*
 * Wraps a ShakeDetector so callers can start and stop shake detection against the SensorManager
 * without using the sensor API directly. The start and stop methods are meant to be paired, and a
 * null SensorManager turns start into a no-op.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import android.hardware.SensorManager;

import app.sensor.ShakeDetector;

import timber.log.Timber;

public final class ShakeViewModel implements IShakeViewModel {

    private final SensorManager sensorManager;
    private final ShakeDetector shakeDetector;

    public ShakeViewModel(SensorManager sensorManager, ShakeDetector shakeDetector) {
        super();
        this.sensorManager = sensorManager;
        this.shakeDetector = shakeDetector;
    }

    // Uses a new ShakeDetector when none is given.
    public ShakeViewModel(SensorManager sensorManager) {
        this(sensorManager, new ShakeDetector());
    }

    @Override
    public ShakeDetector getShakeDetector() {
        return this.shakeDetector;
    }

    @Override
    public void startListeningForShakes() {
        // With no SensorManager nothing starts; the boolean from start is only logged, never
        // returned or stored.
        if (this.sensorManager != null) {
            boolean deviceHasShakeDetection = this.getShakeDetector().start(sensorManager);
            Timber.d("deviceHasShakeDetection " + deviceHasShakeDetection);
        }
    }

    @Override
    public void stopListeningForShakes() {
        // The detector is stopped even without a SensorManager, then unregistered as a sensor
        // listener.
        getShakeDetector().stop();
        if (sensorManager != null) {
            sensorManager.unregisterListener(getShakeDetector());
        }
    }
}
