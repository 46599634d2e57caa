/*
 * Builds the SimpleCache used by CacheDataSourceFactoryProvider from the application Context and
 * an ExoDatabaseProvider, leaving the construction to CacheModule.createSimpleCache. Both inputs
 * are pulled from their providers only when get() is called. This class keeps no reference to what
 * it returns, so repeated get() calls reach createSimpleCache each time.
 */
package player.cache.di;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of type {@link SimpleCache}.
 */
public final class SimpleCacheProvider implements Factory<SimpleCache> {
  private final CacheModule module;

  private final Provider<Context> appContextProvider;

  /**
   * The field is named without a Provider suffix, but it is still a Provider, and it is resolved
   * lazily in provideInstance.
   */
  private final Provider<ExoDatabaseProvider> exoDatabaseProvider;

  public SimpleCacheProvider(CacheModule module, Provider<Context> appContextProvider,
      Provider<ExoDatabaseProvider> exoDatabaseProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.exoDatabaseProvider = exoDatabaseProvider;
  }

  @Override
  public SimpleCache get() {
    return provideInstance(module, appContextProvider, exoDatabaseProvider);
  }

  public static SimpleCacheProvider create(CacheModule module,
      Provider<Context> appContextProvider, Provider<ExoDatabaseProvider> exoDatabaseProvider) {
    return new SimpleCacheProvider(module, appContextProvider, exoDatabaseProvider);
  }

  public static SimpleCache provideInstance(CacheModule module,
      Provider<Context> appContextProvider, Provider<ExoDatabaseProvider> exoDatabaseProvider) {
    // The Context is resolved before the database provider, which itself is built from a Context
    // in DatabaseProviderFactory.
    return proxyProvideSimpleCache(module, appContextProvider.get(), exoDatabaseProvider.get());
  }

  public static SimpleCache proxyProvideSimpleCache(CacheModule instance, Context appContext,
      ExoDatabaseProvider exoDatabaseProvider) {
    // A null cache from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNull(instance.createSimpleCache(appContext, exoDatabaseProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
