/*
 * Click handler that runs one of two parent profile fragment actions, chosen once when it is
 * built, then closes the dialog.
 */
package net.lorsator.books.app.books_views.features.parent

import android.app.Dialog
import android.view.View

internal class ConditionalOnClickListener(
    private val dialog: Dialog,
    private val fragment: ParentProfileFragment,
    private val openWebsite: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (openWebsite) {
            true -> fragment.openWebsite()
            false -> fragment.sendSupportEmail()
        }
        // The dialog is dismissed after either action runs.
        dialog.dismiss()
    }
}
