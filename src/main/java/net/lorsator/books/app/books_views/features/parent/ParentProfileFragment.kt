package net.lorsator.books.app.books_views.features.parent

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.audio.ui.BaseFragment
import app.di.user.UserViewModel2
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer

/**
 * The parents' area.
 */
class ParentProfileFragment : BaseFragment() {
    lateinit var audioController: SoundEffectPlayer
    lateinit var glide: RequestManager
    val viewModel: UserViewModel2 by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_parent_profile, container, false)

    fun openWebsite() {}

    fun sendSupportEmail() {}

    fun showRequestSuggestion(show: Boolean) {}
}
