/*
 * Provides a coroutine scope with a fresh SupervisorJob on the IO dispatcher.
 */
package app.books.inject.coroutines;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineModule {
    public final CoroutineScope provideCoroutineScope() {
        return CoroutineScopeKt.createCoroutineScope$default(null, 1, null);
    }
}
