/*
 * Produces the ExoDatabaseProvider that SimpleCacheProvider passes into the cache, by handing the
 * application Context to CacheModule.createDatabaseProvider. The Context is fetched from its
 * provider on each get(), and nothing is stored here, so repeated calls reach the module each
 * time.
 */
package player.cache.di;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A {@link Factory} for creating instances of type {@link ExoDatabaseProvider}.
 */
public final class DatabaseProviderFactory implements Factory<ExoDatabaseProvider> {
  private final CacheModule module;

  private final Provider<Context> appContextProvider;

  public DatabaseProviderFactory(CacheModule module, Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ExoDatabaseProvider get() {
    return provideInstance(module, appContextProvider);
  }

  public static DatabaseProviderFactory create(CacheModule module,
      Provider<Context> appContextProvider) {
    return new DatabaseProviderFactory(module, appContextProvider);
  }

  public static ExoDatabaseProvider provideInstance(CacheModule module,
      Provider<Context> appContextProvider) {
    return proxyProvideDatabaseProvider(module, appContextProvider.get());
  }

  public static ExoDatabaseProvider proxyProvideDatabaseProvider(CacheModule instance,
      Context appContext) {
    // A null from the module fails here with a NullPointerException, before it can reach
    // SimpleCache construction.
    return Preconditions.checkNotNull(instance.createDatabaseProvider(appContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
