/*
 * A single callback that receives a BackPackProgress value to show.
 */
package net.lorsator.books.app.books_views.features.home.adapter.cell

import net.lorsator.books.app.books_m_vm.data.models.data.BackPackProgress

interface BackPackProgressListener {
    fun updateBackPackProgress(backPackProgress: BackPackProgress)
}
