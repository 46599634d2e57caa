/*
 * Dagger factory for the CoroutineScope from CoroutineModule. get goes through provideInstance to
 * proxyProvideCoroutineScope, which null-checks the module's result. The module builds a new
 * SupervisorJob on each call, so each get yields a separate scope whose cancellation is
 * independent of the others.
 */
package app.books.inject.coroutines;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
    private final CoroutineModule module;

    public CoroutineScopeFactory(final CoroutineModule module) {
        this.module = module;
    }

    public static CoroutineScopeFactory create(final CoroutineModule coroutineModule) {
        return new CoroutineScopeFactory(coroutineModule);
    }

    public static CoroutineScope provideInstance(final CoroutineModule coroutineModule) {
        return proxyProvideCoroutineScope(coroutineModule);
    }

    public static CoroutineScope proxyProvideCoroutineScope(final CoroutineModule coroutineModule) {
        final CoroutineScope coroutineScope = coroutineModule.provideCoroutineScope();
        // A null scope from the module is turned into a NullPointerException.
        Preconditions.checkNotNull(coroutineScope, "Cannot return null from a non-@Nullable @Provides method");
        return coroutineScope;
    }

    @Override
    public CoroutineScope get() {
        return provideInstance(module);
    }
}
