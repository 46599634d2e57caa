/*
 * Dialog click listener whose handler ignores every click; callers share its single static
 * instance rather than constructing new ones.
 */
package net.lorsator.books.app.books_views.features.settings;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
