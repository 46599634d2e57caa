/*
 * Supplies a DownloadManager to the injection graph by resolving four providers and passing their
 * values to CacheModule.createDownloadManager. get() goes through the static provideInstance,
 * which calls each provider once per request. It then calls proxyProvideDownloadManager, which
 * rejects a null result. Nothing is cached here, and CacheModule constructs a new DownloadManager
 * on each call, so every get() yields a fresh one.
 */
package player.cache.di;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of type {@link DownloadManager}.
 */
public final class DownloadManagerProvider implements Factory<DownloadManager> {
  private final CacheModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<ExoDatabaseProvider> exoDatabaseProvider;

  private final Provider<SimpleCache> simpleCacheProvider;

  private final Provider<DefaultHttpDataSourceFactory> defaultHttpDataSourceFactoryProvider;

  public DownloadManagerProvider(CacheModule module, Provider<Context> appContextProvider,
      Provider<ExoDatabaseProvider> exoDatabaseProvider, Provider<SimpleCache> simpleCacheProvider,
      Provider<DefaultHttpDataSourceFactory> defaultHttpDataSourceFactoryProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.exoDatabaseProvider = exoDatabaseProvider;
    this.simpleCacheProvider = simpleCacheProvider;
    this.defaultHttpDataSourceFactoryProvider = defaultHttpDataSourceFactoryProvider;
  }

  @Override
  public DownloadManager get() {
    return provideInstance(module, appContextProvider, exoDatabaseProvider, simpleCacheProvider, defaultHttpDataSourceFactoryProvider);
  }

  /**
   * Stores the providers without calling them; dependencies are resolved only when get() runs.
   */
  public static DownloadManagerProvider create(CacheModule module,
      Provider<Context> appContextProvider, Provider<ExoDatabaseProvider> exoDatabaseProvider,
      Provider<SimpleCache> simpleCacheProvider,
      Provider<DefaultHttpDataSourceFactory> defaultHttpDataSourceFactoryProvider) {
    return new DownloadManagerProvider(module, appContextProvider, exoDatabaseProvider, simpleCacheProvider, defaultHttpDataSourceFactoryProvider);
  }

  public static DownloadManager provideInstance(CacheModule module,
      Provider<Context> appContextProvider, Provider<ExoDatabaseProvider> exoDatabaseProvider,
      Provider<SimpleCache> simpleCacheProvider,
      Provider<DefaultHttpDataSourceFactory> defaultHttpDataSourceFactoryProvider) {
    // Arguments resolve left to right: context, database provider, cache, HTTP factory. Whether
    // this DownloadManager shares its cache and database with playback depends on those providers
    // returning shared instances, since each call here resolves them anew.
    return proxyProvideDownloadManager(module, appContextProvider.get(), exoDatabaseProvider.get(), simpleCacheProvider.get(), defaultHttpDataSourceFactoryProvider.get());
  }

  public static DownloadManager proxyProvideDownloadManager(CacheModule instance, Context appContext,
      ExoDatabaseProvider exoDatabaseProvider, SimpleCache simpleCache,
      DefaultHttpDataSourceFactory defaultHttpDataSourceFactory) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // get() never hands null to its callers.
    return Preconditions.checkNotNull(instance.createDownloadManager(appContext, exoDatabaseProvider, simpleCache, defaultHttpDataSourceFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
