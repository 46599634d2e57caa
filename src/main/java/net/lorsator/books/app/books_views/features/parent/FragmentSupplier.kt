/*
 * Function object that returns the same fragment instance on every call.
 */
package net.lorsator.books.app.books_views.features.parent

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
