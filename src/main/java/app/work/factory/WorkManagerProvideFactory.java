/*
 * Dagger-style factory producing the WorkManager through WorkManagerModule. The create method
 * stores the module and a context provider, and get passes both to provideInstance.
 * provideInstance resolves the context and hands it to provideWorkManager, which calls the module
 * and rejects a null result.
 */
package app.work.factory;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkManagerProvideFactory implements Factory<WorkManager> {

    private final WorkManagerModule module;
    private final Provider<Context> appContextProvider;

    public WorkManagerProvideFactory(WorkManagerModule module, Provider<Context> appContextProvider) {
        this.module = module;
        this.appContextProvider = appContextProvider;
    }

    public static WorkManagerProvideFactory create(WorkManagerModule module, Provider<Context> appContextProvider) {
        return new WorkManagerProvideFactory(module, appContextProvider);
    }

    public static WorkManager provideInstance(WorkManagerModule module, Provider<Context> appContextProvider) {
        // The context is fetched fresh from its provider on each call.
        return provideWorkManager(module, appContextProvider.get());
    }

    public static WorkManager provideWorkManager(WorkManagerModule module, Context context) {
        WorkManager workManager = module.provideWorkManager(context);
        // A null from the module fails here with NullPointerException instead of being injected.
        Preconditions.checkNotNull(workManager, "Cannot return null from a non-@Nullable @Provides method");
        return workManager;
    }

    @Override
    public WorkManager get() {
        return provideInstance(module, appContextProvider);
    }
}
