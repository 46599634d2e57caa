package net.lorsator.books.app.books_views.features.backpack;

import android.content.DialogInterface;

/**
 * No-op listener for the size dialog's neutral button.
 */
final class NeutralNoOpListener implements DialogInterface.OnClickListener {
    /**
     * A shared stateless instance. The dialog closes itself on the button press, so there is
     * nothing to do.
     */
    public static final NeutralNoOpListener INSTANCE = new NeutralNoOpListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
