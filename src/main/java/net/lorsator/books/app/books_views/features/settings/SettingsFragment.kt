package net.lorsator.books.app.books_views.features.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.audio.ui.BaseFragment
import app.settings.viewmodel.SettingsViewModel
import net.lorsator.books.app.R

/**
 * The settings of the parents' area.
 */
class SettingsFragment : BaseFragment() {
    private val viewModel: SettingsViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)

    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        @JvmStatic
        fun getViewModel(fragment: SettingsFragment) = fragment.viewModel
    }
}
