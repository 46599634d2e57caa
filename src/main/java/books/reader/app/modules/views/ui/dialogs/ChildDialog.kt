package books.reader.app.modules.views.ui.dialogs

import androidx.core.os.bundleOf
import net.lorsator.books.app.R

/**
 * Asks before the reader leaves audio mode while a book plays on the cast device.
 */
class ChildDialog : ConfirmDialog() {
    override fun title(): String = getString(R.string.child_dialog_title)

    override fun message(): String = getString(R.string.child_dialog_message)

    override fun positive(): String = getString(R.string.child_dialog_yes)

    override fun negative(): String = getString(R.string.child_dialog_no)

    companion object {
        fun create(requestCode: Int) = ChildDialog().apply { arguments = bundleOf(KEY_REQUEST_CODE to requestCode) }
    }
}
