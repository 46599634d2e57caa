package app.books.inject.coroutines;

import f.a.g_2;

import kotlinx.coroutines.e0;

public final class CoroutineScopeFactory implements f.a.d_2<e0> {
    private final CoroutineModule module;

    public CoroutineScopeFactory(final CoroutineModule module) {
        this.module = module;
    }

    public static CoroutineScopeFactory create(final CoroutineModule coroutineModule) {
        return new CoroutineScopeFactory(coroutineModule);
    }

    public static e0 provideInstance(final CoroutineModule coroutineModule) {
        return proxyProvideCoroutineScope(coroutineModule);
    }

    public static e0 proxyProvideCoroutineScope(final CoroutineModule coroutineModule) {
        final e0 coroutineScope = coroutineModule.provideCoroutineScope();
        g_2.c(coroutineScope, "Cannot return null from a non-@Nullable @Provides method");
        return coroutineScope;
    }

    @Override
    public e0 get() {
        return provideInstance(module);
    }
}
