package net.lorsator.books.app.books_views.views;

import d.t.o_2;

final class ActionBarDeferredTask implements Runnable {
    final ActionBarParents parents;

    ActionBarDeferredTask(ActionBarParents actionBarParents) {
        this.parents = actionBarParents;
    }

    @Override
    public final void run() {
        o_2.a(this.parents);
        ActionBarParents.runHideMenu(this.parents);
    }
}
