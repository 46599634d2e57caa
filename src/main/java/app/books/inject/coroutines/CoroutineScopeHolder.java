package app.books.inject.coroutines;

import kotlinx.coroutines.e0;

public interface CoroutineScopeHolder extends e0 {
}
