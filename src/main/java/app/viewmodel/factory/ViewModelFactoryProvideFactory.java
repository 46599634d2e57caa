/*
 * Dagger-style factory that builds a ViewModelFactory from a provided map of view-model classes to
 * their providers. The static create wraps the map provider, and get delegates to provideInstance.
 * The map provider is read again on each get call, so every call returns a new ViewModelFactory.
 */
package app.viewmodel.factory;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactoryProvideFactory implements Factory<ViewModelFactory> {

    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap;

    public ViewModelFactoryProvideFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
        this.providerMap = providerMap;
    }

    public static ViewModelFactoryProvideFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
        return new ViewModelFactoryProvideFactory(providerMap);
    }

    public static ViewModelFactory provideInstance(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
        // The map is taken from the provider at this point, not at construction.
        return new ViewModelFactory(providerMap.get());
    }

    @Override
    public ViewModelFactory get() {
        return provideInstance(providerMap);
    }
}
