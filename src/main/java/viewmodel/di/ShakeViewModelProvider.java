/*
 * Supplies the shake view model by passing the SensorManager from its provider into
 * ViewModelModule.createShakeViewModel. That method constructs a ShakeViewModel directly, so each
 * get() returns a new one.
 */
package viewmodel.di;

import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IShakeViewModel;

/**
 * A {@link Factory} for creating instances of type {@link IShakeViewModel}.
 */
public final class ShakeViewModelProvider implements Factory<IShakeViewModel> {
  private final ViewModelModule module;

  private final Provider<SensorManager> sensorManagerProvider;

  public ShakeViewModelProvider(ViewModelModule module,
      Provider<SensorManager> sensorManagerProvider) {
    this.module = module;
    this.sensorManagerProvider = sensorManagerProvider;
  }

  @Override
  public IShakeViewModel get() {
    return provideInstance(module, sensorManagerProvider);
  }

  public static ShakeViewModelProvider create(ViewModelModule module,
      Provider<SensorManager> sensorManagerProvider) {
    return new ShakeViewModelProvider(module, sensorManagerProvider);
  }

  public static IShakeViewModel provideInstance(ViewModelModule module,
      Provider<SensorManager> sensorManagerProvider) {
    // The SensorManager is passed on as received. SensorManagerProvider, which is of the matching
    // type, does no null check of its own.
    return proxyProvideShakeViewModel(module, sensorManagerProvider.get());
  }

  public static IShakeViewModel proxyProvideShakeViewModel(ViewModelModule instance,
      SensorManager sensorManager) {
    // Only the returned view model is null-checked here, not the SensorManager argument. A null
    // result throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.createShakeViewModel(sensorManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
