package app.books.client.core.ui.helpers

import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /**
     * Closes the soft keyboard of the view's window.
     * @return true when the keyboard was open
     */
    @JvmStatic
    fun hideKeyboard(view: View): Boolean {
        val inputMethodManager = view.context.getSystemService(InputMethodManager::class.java) ?: return false
        return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A screen without text fields: closes a keyboard left open by the previous screen once the view is shown.
     */
    @JvmStatic
    fun applyTo(view: View) {
        view.post { hideKeyboard(view) }
    }
}
