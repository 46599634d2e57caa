package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.view.View
import com.bumptech.glide.RequestManager

/** A card that is only a picture (the random book). */
class ImageOnlyViewHolder(glide: RequestManager, view: View) : BaseCellViewHolder(glide, view)
