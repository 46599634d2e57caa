/*
 * Builds ShakeViewModel instances for Dagger from a SensorManager provider and a ShakeDetector
 * provider. create wraps the providers, get resolves both through provideInstance, and
 * newShakeViewModel takes ready objects. The one-argument ShakeViewModel constructor that makes
 * its own detector is never used here.
 */
package net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels;

import android.hardware.SensorManager;

import app.sensor.ShakeDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShakeViewModel_Factory implements Factory<ShakeViewModel> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<ShakeDetector> shakeDetectorProvider;

  public ShakeViewModel_Factory(Provider<SensorManager> sensorManagerProvider,
      Provider<ShakeDetector> shakeDetectorProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.shakeDetectorProvider = shakeDetectorProvider;
  }

  @Override
  public ShakeViewModel get() {
    // Every call yields a new ShakeViewModel; the detector is shared only if its provider returns
    // the same object.
    return provideInstance(sensorManagerProvider, shakeDetectorProvider);
  }

  public static ShakeViewModel_Factory create(Provider<SensorManager> sensorManagerProvider,
      Provider<ShakeDetector> shakeDetectorProvider) {
    return new ShakeViewModel_Factory(sensorManagerProvider, shakeDetectorProvider);
  }

  public static ShakeViewModel newShakeViewModel(SensorManager sensorManager,
      ShakeDetector shakeDetector) {
    return new ShakeViewModel(sensorManager, shakeDetector);
  }

  public static ShakeViewModel provideInstance(Provider<SensorManager> sensorManagerProvider,
      Provider<ShakeDetector> shakeDetectorProvider) {
    // Resolves the SensorManager before the ShakeDetector, once each per instance.
    return new ShakeViewModel(sensorManagerProvider.get(), shakeDetectorProvider.get());
  }
}
