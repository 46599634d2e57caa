package app.books.inject.coroutines;

import kotlinx.coroutines.e0;

public final class CoroutineModule {
    public final e0 provideCoroutineScope() {
        return CoroutineScopeKt.createCoroutineScope$default(null, 1, null);
    }
}
