/*
 * Wraps one Fragment as a no-argument function that returns that same instance on every call.
 */
package net.lorsator.books.app.books_views.features.book.audioreader

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
