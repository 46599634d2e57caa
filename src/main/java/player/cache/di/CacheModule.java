/*
 * Builds the media caching and download objects for an ExoPlayer-based player: a database
 * provider, a disk cache, an HTTP source factory, a cache-backed source factory and a
 * DownloadManager. SimpleCache and DownloadManager both take an ExoDatabaseProvider, and the
 * source factory and DownloadManager both take a SimpleCache. Downloads and cached playback share
 * one store only when callers pass the same instances. Every method constructs a new object on
 * each call.
 */
package player.cache.di;

import android.content.Context;

import java.io.File;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public final class CacheModule {
    public final ExoDatabaseProvider createDatabaseProvider(Context appContext) {
        return new ExoDatabaseProvider(appContext);
    }

    public final SimpleCache createSimpleCache(Context appContext, ExoDatabaseProvider exoDatabaseProvider) {
        // Files live in a "media" folder under the app's private files directory. NoOpCacheEvictor
        // never deletes entries, so the cache grows until content is removed explicitly. ExoPlayer
        // allows one SimpleCache per folder at a time.
        return new SimpleCache(
            new File(appContext.getFilesDir(), "media"),
            new NoOpCacheEvictor(),
            exoDatabaseProvider
        );
    }

    public final DataSource.Factory createCacheDataSourceFactory(
        SimpleCache simpleCache,
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory
    ) {
        // Reads are served from simpleCache when present and fall back to the HTTP factory on a
        // miss. The sink writes fetched bytes into the same cache, so later reads of that range
        // stay local.
        return new CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(defaultHttpDataSourceFactory)
            .setCacheWriteDataSinkFactory(
                new CacheDataSink.Factory().setCache(simpleCache)
            );
    }

    public final DefaultHttpDataSourceFactory createHttpDataSourceFactory() {
        return new DefaultHttpDataSourceFactory();
    }

    public final DownloadManager createDownloadManager(
        Context appContext,
        ExoDatabaseProvider exoDatabaseProvider,
        SimpleCache simpleCache,
        DefaultHttpDataSourceFactory defaultHttpDataSourceFactory
    ) {

        DownloadManager downloadManager = new DownloadManager(
            appContext,
            exoDatabaseProvider,
            simpleCache,
            defaultHttpDataSourceFactory
        );
        // Up to 15 downloads run at once; further requests wait in the queue.
        downloadManager.setMaxParallelDownloads(15);
        return downloadManager;
    }
}
