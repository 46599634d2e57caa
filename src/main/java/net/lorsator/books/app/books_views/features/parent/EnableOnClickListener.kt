/*
 * Click handler that mirrors DisableOnClickListener but passes true to showRequestSuggestion. The
 * feedback flag is still cleared and the dialog is dismissed.
 */
package net.lorsator.books.app.books_views.features.parent

import android.app.Dialog
import android.view.View

internal class EnableOnClickListener(
    private val dialog: Dialog,
    private val fragment: ParentProfileFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.viewModel.setShouldRequestFeedback(false)
        fragment.showRequestSuggestion(true)
        dialog.dismiss()
    }
}
