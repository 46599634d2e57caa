package net.lorsator.books.app.books_views.features.child.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.audio.ui.BaseFragment
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer

/**
 * A new kid's profile.
 */
class CreateKidFragment : BaseFragment() {
    lateinit var audioController: SoundEffectPlayer
    lateinit var glide: RequestManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_kid, container, false)
}
