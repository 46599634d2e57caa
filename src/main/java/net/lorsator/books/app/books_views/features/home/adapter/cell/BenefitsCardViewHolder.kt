package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.view.View
import com.bumptech.glide.RequestManager

/** The backpack's first card: what the backpack offers. */
class BenefitsCardViewHolder(glide: RequestManager, view: View) : BaseCellViewHolder(glide, view)
