/*
 * Handles a tap in the backpack size dialog. The tapped index is compared with the size the dialog
 * opened with, and only a different index changes anything. In that case the index becomes a
 * BackpackSize, is stored in the fragment's view model, and the size row's end title is refreshed
 * from the stored value. The dialog is dismissed on every tap, changed or not.
 */
package net.lorsator.books.app.books_views.features.backpack;

import android.content.Context;
import android.content.DialogInterface;

import net.lorsator.books.app.R;

import kotlin.jvm.internal.Intrinsics;

import net.lorsator.books.app.books_m_vm.data.models.data.BackpackSize;
import net.lorsator.books.app.books_views.views.SettingsItem;

/**
 * Applies the size picked in the size dialog and closes the dialog.
 */
final class SizeSelectedListener implements DialogInterface.OnClickListener {
    /**
     * Size when the dialog opened; it serves as the baseline for detecting a change.
     */
    final BackpackSize size;
    final Context context;
    final ManageBackpackFragment fragment;

    SizeSelectedListener(BackpackSize size, Context context, ManageBackpackFragment fragment) {
        this.size = size;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // For example, a dialog opened at raw 1: tapping 1 only dismisses, while tapping 3 stores
        // FromRaw(3) and updates the row.
        if(which != size.getRaw()) {
            BackpackSize.Companion companion = BackpackSize.Companion;
            BackpackSize fromRaw = companion.FromRaw(which);
            ManageBackpackFragment.viewModelOf(fragment).setBackpackSize(fromRaw);
            SettingsItem settingsItem = (SettingsItem)fragment.findCachedViewById(R.id.backpack_size_item);
            // The title is built from the value read back from the view model, not from fromRaw.
            BackpackSize backpackSize = ManageBackpackFragment.viewModelOf(fragment).getBackpackSize();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            settingsItem.setTitleEnd(companion.GetShortTitle(backpackSize,  context));
        }
        if(dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }
}
