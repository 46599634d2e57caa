/*
 * Runnable that animates the held ActionBarParents group while its menu is hidden.
 */
package net.lorsator.books.app.books_views.views;

import androidx.transition.TransitionManager;

final class ActionBarDeferredTask implements Runnable {
    final ActionBarParents parents;

    ActionBarDeferredTask(ActionBarParents actionBarParents) {
        this.parents = actionBarParents;
    }

    @Override
    public final void run() {
        // This must run before the menu changes, so TransitionManager records the starting layout
        // and animates to the layout that follows.
        TransitionManager.beginDelayedTransition(this.parents);
        ActionBarParents.runHideMenu(this.parents);
    }
}
