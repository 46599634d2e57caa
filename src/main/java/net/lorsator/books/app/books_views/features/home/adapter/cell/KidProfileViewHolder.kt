package net.lorsator.books.app.books_views.features.home.adapter.cell

import android.view.View
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.books_m_vm.data.models.data.Kid

/** The selected kid's card: name and picture. */
class KidProfileViewHolder(glide: RequestManager, view: View) : BaseCellViewHolder(glide, view) {
    fun bindKid(kid: Kid) {
        title?.text = kid.name
        image?.let { glide.load(kid.getProfileImageUri(itemView.context)).into(it) }
    }
}
