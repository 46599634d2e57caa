/*
 * Shared helpers for the kid screens. setupKidForm wires the views of a fragment's layout, kidName
 * and kidAge read them back, and takeKidPicture handles the image chosen through the request code
 * below. The view ids used must exist in the fragment's layout; otherwise findViewById returns
 * null and the calls fail.
 */
package net.lorsator.books.app.books_views.features.child

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.books.client.core.ui.helpers.InputFilters
import com.bumptech.glide.RequestManager
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.models.data.Kid
import java.io.File
import java.util.UUID

/**
 * Used both to start the picker and to recognise its result in takeKidPicture.
 */
private const val REQUEST_KID_PICTURE = 301

/** The form both kid screens show: a name (letters only, not too long), an age, a picture from the device. */
internal fun Fragment.setupKidForm(view: View, name: String, age: Int) {
    view.findViewById<Toolbar>(R.id.toolbar_kid).setNavigationOnClickListener { activity?.onBackPressed() }
    view.findViewById<EditText>(R.id.et_kid_name).run {
        filters = arrayOf(InputFilters.nameFilter())
        setText(name)
    }
    view.findViewById<NumberPicker>(R.id.np_kid_age).run {
        minValue = Kid.AGE_MIN
        maxValue = Kid.AGE_MAX
        value = age
    }
    view.findViewById<View>(R.id.iv_kid_picture).setOnClickListener {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_KID_PICTURE)
    }
}

internal fun Fragment.kidName() = requireView().findViewById<EditText>(R.id.et_kid_name).text.toString()

internal fun Fragment.kidAge() = requireView().findViewById<NumberPicker>(R.id.np_kid_age).value

/** Copies the picture the parent picked into the app's files and shows it; returns its name there. */
internal fun Fragment.takeKidPicture(glide: RequestManager, requestCode: Int, resultCode: Int, data: Intent?): String? {
    val uri = data?.data
    // Any other request, a cancelled pick or a missing uri returns null and copies nothing.
    if (requestCode != REQUEST_KID_PICTURE || resultCode != Activity.RESULT_OK || uri == null) return null
    // Each pick gets a random name, so earlier pictures are never overwritten.
    val name = "kid-${UUID.randomUUID()}.jpg"
    val file = File(requireContext().getExternalFilesDir(null), name)
    // The streams are opened and closed here, and the copy runs on the calling thread.
    requireContext().contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    glide.load(file).into(requireView().findViewById(R.id.iv_kid_picture))
    return name
}
