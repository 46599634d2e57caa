/*
 * Gives each app fragment its dependencies and shared dialog helpers: onAttach takes the
 * AppInjector from the BooksApp application and injects the fragment, so injected members such as
 * viewModelFactory can be used only after attach. Parent-gate and confirm dialogs are shown as
 * child fragments under fixed tags, which lets onParentGateFailed find the gate again and dismiss
 * it.
 */
package app.audio.ui

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.AppInjector
import app.di.BooksApp
import app.dialogs.ParentGateDialog
import books.reader.app.modules.views.ui.dialogs.ConfirmDialog

/**
 * Base of the app's fragments: injection, the view-model factory, the parent gate and dialogs.
 */
open class BaseFragment : Fragment() {
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Needs an attached context and an Application that is a BooksApp; otherwise requireContext or
     * the cast throws.
     */
    val appComponent: AppInjector
        get() = (requireContext().applicationContext as BooksApp).appComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    open fun clearViewCache() {}

    fun showParentGate(requestCode: Int) {
        ParentGateDialog.FACTORY.newInstance(requestCode).show(childFragmentManager, TAG_PARENT_GATE)
    }

    fun onParentGateFailed() {
        (childFragmentManager.findFragmentByTag(TAG_PARENT_GATE) as? ParentGateDialog)?.dismissAllowingStateLoss()
    }

    @JvmOverloads
    fun showDialog(
        title: String?,
        message: String? = null,
        positive: String? = null,
        negative: String? = null,
        requestCode: Int? = null,
        cancelable: Boolean = true
    ) {
        ConfirmDialog.newInstance(title, message, positive, negative, requestCode, cancelable)
            .show(childFragmentManager, TAG_DIALOG)
    }

    companion object {
        private const val TAG_PARENT_GATE = "TAG_PARENT_GATE"
        private const val TAG_DIALOG = "TAG_DIALOG"
    }
}
