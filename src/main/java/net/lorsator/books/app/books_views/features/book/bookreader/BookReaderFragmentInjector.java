/*
 * Static setters that write a sound effect player, a data source factory and a Glide request
 * manager straight into a BookReaderFragment's fields. Each call only assigns, so the fragment
 * sees a value once its setter has run.
 */
package net.lorsator.books.app.books_views.features.book.bookreader;

import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.upstream.DataSource;

import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;

public final class BookReaderFragmentInjector {

    public static void setSoundEffectPlayer(BookReaderFragment instance, SoundEffectPlayer soundEffectPlayer) {
        instance.soundEffectPlayer = soundEffectPlayer;
    }

    public static void setDataSourceFactory(BookReaderFragment instance, DataSource.Factory dataSourceFactory) {
        instance.cacheDataSourceFactory = dataSourceFactory;
    }

    public static void setGlide(BookReaderFragment instance, RequestManager glide) {
        instance.glide = glide;
    }
}
