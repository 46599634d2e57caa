/*
 * Copies two externally supplied dependencies into an AudioReaderFragment's fields, one static
 * setter per field, with no checks, so a null is stored as given.
 */
package net.lorsator.books.app.books_views.features.book.audioreader;

import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.upstream.DataSource;

public final class AudioReaderFragmentInjector {

    public static void setDataSourceFactory(AudioReaderFragment instance, DataSource.Factory dataSourceFactory) {
        instance.cacheDataSourceFactory = dataSourceFactory;
    }

    public static void setGlide(AudioReaderFragment instance, RequestManager glide) {
        instance.glide = glide;
    }
}
