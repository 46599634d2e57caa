/*
 * Click handler that only closes the given dialog, whichever view was clicked.
 */
package net.lorsator.books.app.books_views.features.parent

import android.app.Dialog
import android.view.View

internal class DismissOnClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
