/*
 * Supplies the DefaultHttpDataSourceFactory that CacheDataSourceFactoryProvider combines with the
 * cache. It takes no provider inputs, so the result depends only on
 * CacheModule.createHttpDataSourceFactory.
 */
package player.cache.di;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for creating instances of type {@link DefaultHttpDataSourceFactory}.
 */
public final class HttpDataSourceFactoryProvider implements Factory<DefaultHttpDataSourceFactory> {
  private final CacheModule module;

  public HttpDataSourceFactoryProvider(CacheModule module) {
    this.module = module;
  }

  @Override
  public DefaultHttpDataSourceFactory get() {
    return provideInstance(module);
  }

  public static HttpDataSourceFactoryProvider create(CacheModule module) {
    return new HttpDataSourceFactoryProvider(module);
  }

  public static DefaultHttpDataSourceFactory provideInstance(CacheModule module) {
    return proxyProvideHttpDataSourceFactory(module);
  }

  public static DefaultHttpDataSourceFactory proxyProvideHttpDataSourceFactory(CacheModule instance) {
    // The module is called again on every get(), and a null return throws a NullPointerException
    // here.
    return Preconditions.checkNotNull(instance.createHttpDataSourceFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
