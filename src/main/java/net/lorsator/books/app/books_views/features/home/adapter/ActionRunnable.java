/*
 * Adapts a Kotlin no-argument function into a Java Runnable, so that running it calls the
 * function.
 */
package net.lorsator.books.app.books_views.features.home.adapter;

import kotlin.jvm.functions.Function0;

// Runnable that invokes the wrapped function
final class ActionRunnable implements Runnable {

    private final Function0 action;

    ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The function's return value is discarded.
        action.invoke();
    }

}
