package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.view.View
import com.bumptech.glide.RequestManager

/** A folder's cover. */
class BookCoverViewHolder(glide: RequestManager, view: View) : BaseCellViewHolder(glide, view)
