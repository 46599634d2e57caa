package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.view.View
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.books_views.features.home.adapter.BackpackActions

/** A game: like a book, it goes to the backpack. */
class BackpackBookViewHolder(glide: RequestManager, view: View, actions: BackpackActions, isBackpack: Boolean) :
    CardViewHolder(glide, view, actions, isBackpack)
