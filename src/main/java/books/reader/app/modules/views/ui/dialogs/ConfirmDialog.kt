/*
 * Builds an AlertDialog from the fragment arguments, or from text getters that subclasses such as
 * ChildDialog override. Each button click goes to the listener found when the dialog is created.
 * All state lives in the arguments bundle, so a recreated dialog rebuilds the same buttons and
 * request code.
 */
package books.reader.app.modules.views.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A message with up to two buttons; the answer goes to the parent fragment or activity as
 * [ConfirmListener], with the request code it was shown with.
 */
open class ConfirmDialog : DialogFragment() {

    /**
     * requestCode is null when the dialog was created without one; with codes, one listener can
     * tell several dialogs apart.
     */
    interface ConfirmListener {
        fun onPositiveButton(button: View, requestCode: Int?)
        fun onNegativeButton(button: View, requestCode: Int?)
    }

    protected open fun title(): String? = arguments?.getString(KEY_TITLE)

    protected open fun message(): String? = arguments?.getString(KEY_MESSAGE)

    protected open fun positive(): String = arguments?.getString(KEY_POSITIVE) ?: getString(android.R.string.ok)

    /**
     * Null means a single-button dialog: no negative button is added below.
     */
    protected open fun negative(): String? = arguments?.getString(KEY_NEGATIVE)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requestCode = arguments?.get(KEY_REQUEST_CODE) as Int?
        isCancelable = arguments?.getBoolean(KEY_CANCELABLE, true) ?: true
        // The parent fragment is preferred. When there is one, the activity is never asked, even
        // if only the activity implements ConfirmListener; clicks then reach no one.
        val listener = (parentFragment ?: activity) as? ConfirmListener
        val answer = { positive: Boolean ->
            DialogInterface.OnClickListener { dialog, which ->
                val button: View = (dialog as AlertDialog).getButton(which)
                if (positive) listener?.onPositiveButton(button, requestCode) else listener?.onNegativeButton(button, requestCode)
            }
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(title())
            .setMessage(message())
            .setPositiveButton(positive(), answer(true))
        negative()?.let { builder.setNegativeButton(it, answer(false)) }
        return builder.create()
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE = "KEY_MESSAGE"
        private const val KEY_POSITIVE = "KEY_POSITIVE"
        private const val KEY_NEGATIVE = "KEY_NEGATIVE"
        const val KEY_REQUEST_CODE = "KEY_REQUEST_CODE"
        private const val KEY_CANCELABLE = "KEY_CANCELABLE"

        /**
         * ChildDialog.create sets only the request code and leaves the text to its getters.
         * Cancelable falls back to true when absent.
         */
        fun newInstance(
            title: String?, message: String?, positive: String?, negative: String?,
            requestCode: Int?, cancelable: Boolean
        ) = ConfirmDialog().apply {
            arguments = bundleOf(
                KEY_TITLE to title, KEY_MESSAGE to message, KEY_POSITIVE to positive,
                KEY_NEGATIVE to negative, KEY_REQUEST_CODE to requestCode, KEY_CANCELABLE to cancelable
            )
        }
    }
}
