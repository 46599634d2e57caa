/*
 * Shows the kid form. On save it builds a Kid from the form, a fresh UUID and CreateKidViewModel's
 * avatar, starts the save, and leaves the screen once the save completes. Name and age are copied
 * into the view model before saving and fed back into the form each time the view is created, so
 * the view model holds the form's state between views. A picked picture only updates the avatar
 * name; nothing is saved until the button is pressed.
 */
package net.lorsator.books.app.books_views.features.child.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.audio.ui.BaseFragment
import app.features.child.create.CreateKidViewModel
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.launch
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer
import net.lorsator.books.app.books_views.features.child.kidAge
import net.lorsator.books.app.books_views.features.child.kidName
import net.lorsator.books.app.books_views.features.child.setupKidForm
import net.lorsator.books.app.books_views.features.child.takeKidPicture
import java.util.UUID

/**
 * A new kid's profile: saved, it becomes the kid Home shows.
 */
class CreateKidFragment : BaseFragment() {
    lateinit var audioController: SoundEffectPlayer
    lateinit var glide: RequestManager
    private val viewModel: CreateKidViewModel by viewModels { viewModelFactory }

    /**
     * super.onAttach already injects this fragment as a BaseFragment; the second inject call here
     * uses this class's own type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_kid, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupKidForm(view, viewModel.kidName, viewModel.age)
        view.findViewById<View>(R.id.btn_kid_save).setOnClickListener {
            viewModel.kidName = kidName()
            viewModel.age = kidAge()
            val saving = viewModel.createKid(Kid(UUID.randomUUID().toString(), viewModel.kidName, viewModel.age, viewModel.kidAvatar))
            // RESULT_OK is set on the activity before the save finishes.
            activity?.setResult(Activity.RESULT_OK)
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits for the save job. If the view is destroyed first, the view's
                // lifecycleScope cancels this coroutine and the pop is skipped.
                saving.join()
                findNavController().popBackStack()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        takeKidPicture(glide, requestCode, resultCode, data)?.let { viewModel.kidAvatar = it }
    }
}
