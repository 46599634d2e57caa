/*
 * Supplies the system SensorManager by passing the application Context to
 * SensorModule.createSensorManager. The Context is resolved only when get() runs, and no instance
 * is kept between calls.
 */
package sensor.di;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of type {@link SensorManager}.
 */
public final class SensorManagerProvider implements Factory<SensorManager> {
  private final SensorModule module;

  private final Provider<Context> appContextProvider;

  public SensorManagerProvider(SensorModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SensorManager get() {
    return provideInstance(module, appContextProvider);
  }

  public static SensorManagerProvider create(SensorModule module,
      Provider<Context> appContextProvider) {
    return new SensorManagerProvider(module, appContextProvider);
  }

  public static SensorManager provideInstance(SensorModule module,
      Provider<Context> appContextProvider) {
    return proxyProvideSensorManager(module, appContextProvider.get());
  }

  public static SensorManager proxyProvideSensorManager(SensorModule instance, Context appContext) {
    // Unlike the cache and view-model factories, no checkNotNull wraps this call, so whatever the
    // module returns, null included, goes straight to the caller.
    return instance.createSensorManager(appContext);
  }
}
