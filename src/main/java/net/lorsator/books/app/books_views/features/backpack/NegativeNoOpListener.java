package net.lorsator.books.app.books_views.features.backpack;

import android.content.DialogInterface;

/**
 * No-op listener for the clear dialog's negative button.
 */
final class NegativeNoOpListener implements DialogInterface.OnClickListener {
    /**
     * A shared stateless instance. The dialog closes itself on the button press, so there is
     * nothing to do.
     */
    public static final NegativeNoOpListener INSTANCE = new NegativeNoOpListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
