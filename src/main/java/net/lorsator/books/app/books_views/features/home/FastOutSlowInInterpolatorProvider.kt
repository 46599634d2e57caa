/*
 * Hands out a new FastOutSlowInInterpolator on every invoke call, as a no-argument function
 * object.
 */
package net.lorsator.books.app.books_views.features.home

internal object FastOutSlowInInterpolatorProvider : () -> androidx.interpolator.view.animation.FastOutSlowInInterpolator {

    override fun invoke(): androidx.interpolator.view.animation.FastOutSlowInInterpolator {
        return androidx.interpolator.view.animation.FastOutSlowInInterpolator()
    }
}
