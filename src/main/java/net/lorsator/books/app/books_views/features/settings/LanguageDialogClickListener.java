/*
 * Handles a tap in a language-picker dialog. The tapped position indexes the language list, and if
 * that language differs from the current one it goes to the settings fragment's view model, the
 * language row shows the new name, and the host activity gets RESULT_OK. The dialog is dismissed
 * in every case.
 */
package net.lorsator.books.app.books_views.features.settings;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import net.lorsator.books.app.R;

import net.lorsator.books.app.books_m_vm.data.models.data.Language;
import net.lorsator.books.app.books_views.views.SettingsItem;

final class LanguageDialogClickListener implements DialogInterface.OnClickListener {
    final Language language;
    final List languages;
    final SettingsFragment fragment;

    LanguageDialogClickListener(Language language, List languages, SettingsFragment fragment) {
        this.language = language;
        this.languages = languages;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Intrinsics.areEqual is a null-safe equals, so picking the current language again changes
        // nothing and leaves the activity result untouched.
        if (!Intrinsics.areEqual(language, (Language) languages.get(which))) {
            SettingsFragment.getViewModel(fragment).setSelectedLanguage((Language) languages.get(which));
            ((SettingsItem) fragment.findCachedView(R.id.si_settings_language)).setTitleEnd(((Language) languages.get(which)).getName());
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
