/*
 * CoroutineScope subtype returned by createCoroutineScope; it adds no members.
 */
package app.books.inject.coroutines;

import kotlinx.coroutines.CoroutineScope;

public interface CoroutineScopeHolder extends CoroutineScope {
}
