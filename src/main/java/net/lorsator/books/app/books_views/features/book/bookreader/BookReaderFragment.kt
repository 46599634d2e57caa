package net.lorsator.books.app.books_views.features.book.bookreader

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.audio.ui.BaseFragment
import com.bumptech.glide.RequestManager
import com.google.android.exoplayer2.upstream.DataSource
import net.lorsator.books.app.R
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer

/**
 * The page reader of a book.
 */
class BookReaderFragment : BaseFragment() {
    lateinit var glide: RequestManager
    lateinit var bookRepository: SoundEffectPlayer
    lateinit var cacheDataSourceFactory: DataSource.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_book_reader, container, false)
}
