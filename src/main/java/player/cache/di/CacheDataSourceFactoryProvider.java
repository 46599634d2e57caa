/*
 * Supplies a DataSource.Factory by asking CacheModule to combine a SimpleCache with a
 * DefaultHttpDataSourceFactory. Both inputs come from injected providers and are resolved only
 * when get() runs. This class keeps no instance, so every get() call reaches the module method
 * again.
 */
package player.cache.di;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of type {@link DataSource.Factory}.
 */
public final class CacheDataSourceFactoryProvider implements Factory<DataSource.Factory> {
  /**
   * The module holds the construction logic; this class only gathers its arguments and forwards
   * them.
   */
  private final CacheModule module;

  private final Provider<SimpleCache> simpleCacheProvider;

  private final Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider;

  public CacheDataSourceFactoryProvider(CacheModule module,
      Provider<SimpleCache> simpleCacheProvider,
      Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider) {
    this.module = module;
    this.simpleCacheProvider = simpleCacheProvider;
    this.httpDataSourceFactoryProvider = httpDataSourceFactoryProvider;
  }

  @Override
  public DataSource.Factory get() {
    return provideInstance(module, simpleCacheProvider, httpDataSourceFactoryProvider);
  }

  public static CacheDataSourceFactoryProvider create(CacheModule module,
      Provider<SimpleCache> simpleCacheProvider,
      Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider) {
    return new CacheDataSourceFactoryProvider(module, simpleCacheProvider, httpDataSourceFactoryProvider);
  }

  public static DataSource.Factory provideInstance(CacheModule module,
      Provider<SimpleCache> simpleCacheProvider,
      Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider) {
    // Java evaluates arguments left to right, so the SimpleCache is resolved before the HTTP
    // factory. Through SimpleCacheProvider, that also builds the database provider first.
    return proxyProvideCacheDataSourceFactory(module, simpleCacheProvider.get(), httpDataSourceFactoryProvider.get());
  }

  public static DataSource.Factory proxyProvideCacheDataSourceFactory(CacheModule instance,
      SimpleCache simpleCache, DefaultHttpDataSourceFactory defaultHttpDataSourceFactory) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.createCacheDataSourceFactory(simpleCache, defaultHttpDataSourceFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
