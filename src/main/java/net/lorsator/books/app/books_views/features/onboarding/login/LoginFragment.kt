package net.lorsator.books.app.books_views.features.onboarding.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import app.audio.ui.BaseFragment
import app.di.setup.LoginViewModel
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Status
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.onboarding.OnboardingView

/**
 * The log in step of onboarding.
 */
class LoginFragment : BaseFragment() {
    lateinit var audioController: SoundEffectPlayer

    private val viewModel: LoginViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_login).setOnClickListener {
            audioController.playEffect(SoundEffectPlayer.SoundEffect.GENERAL_BUTTON)
            viewModel.startLoginFlow(
                requireActivity(),
                view.findViewById<EditText>(R.id.et_login_email).text.toString(),
                view.findViewById<EditText>(R.id.et_login_password).text.toString()
            )
        }
        viewModel.result.observe(viewLifecycleOwner) { resource ->
            view.findViewById<View>(R.id.fl_login_loading).visibility =
                if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            when (resource.status) {
                Status.SUCCESS -> (activity as? OnboardingView)?.showSlides()
                Status.ERROR -> resource.message?.takeIf { it.isNotEmpty() }?.let { showDialog(it) }
                else -> {}
            }
        }
    }
}
