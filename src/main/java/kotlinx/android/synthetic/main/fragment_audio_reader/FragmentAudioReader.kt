package kotlinx.android.synthetic.main.fragment_audio_reader

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton
import net.lorsator.books.app.R
import net.lorsator.books.app.books_views.views.SqueezeAppCompatImageButton
import net.lorsator.books.app.books_views.views.SqueezeProgressBarButton

// The synthetic views of layout fragment_audio_reader that Kotlin Android Extensions (a Gradle
// plugin, not available to this build) would generate: each looks its view up in the fragment's view,
// and is null once the fragment has no view, as the generated code is.

@Suppress("UNCHECKED_CAST")
private fun <T : View?> Fragment.view(id: Int): T = view?.findViewById<View>(id) as T

/**
 * Property names match the layout ids; renaming an id in the layout means renaming its property
 * here. Each read calls findViewById again, and nothing is cached.
 */
val Fragment.iv_audio_reader_bg: ImageView get() = view(R.id.iv_audio_reader_bg)
val Fragment.btn_audio_reader_close: SqueezeAppCompatImageButton get() = view(R.id.btn_audio_reader_close)
val Fragment.btn_audio_reader_play: SqueezeAppCompatImageButton get() = view(R.id.btn_audio_reader_play)
val Fragment.tv_audio_reader_play: TextView get() = view(R.id.tv_audio_reader_play)
val Fragment.sk_audio_reader_progress: SeekBar get() = view(R.id.sk_audio_reader_progress)
val Fragment.pb_audio_reader: SqueezeProgressBarButton get() = view(R.id.pb_audio_reader)
val Fragment.fl_cast: FrameLayout get() = view(R.id.fl_cast)
val Fragment.mediaRouteButton: MediaRouteButton get() = view(R.id.mediaRouteButton)
val Fragment.mediaRouteImageView: ImageView get() = view(R.id.mediaRouteImageView)
