package net.lorsator.books.app.books_views.features.onboarding.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.audio.ui.BaseFragment
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer

/**
 * The log in step of onboarding.
 */
class LoginFragment : BaseFragment() {
    lateinit var audioController: SoundEffectPlayer

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)
}
