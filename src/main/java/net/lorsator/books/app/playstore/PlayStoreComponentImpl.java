/*
 * Assembles the app's object graph and hands its parts to screens, views, the application object
 * and background work. The nested Builder collects a BooksModule, default-constructs every other
 * module, and passes itself to the private constructor. The constructor's single initialize call
 * wires every provider field in dependency order, and many of those providers are wrapped in
 * DoubleCheck so each yields one shared instance per component. The view model providers are
 * gathered into a class-keyed map that feeds one ViewModelFactory. The public inject methods then
 * fill fields on already-created activities, fragments, buttons and the application, and
 * workerFactory exposes the download worker through a MapWorkerFactory.
 */
package net.lorsator.books.app.playstore;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;

import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import app.books.api.BooksApi;
import app.books.inject.network.NetworkInterceptor;
import books.core.app.lib.logic.di.factory.ViewModelFactory;
import books.core.app.lib.logic.di.factory.ViewModelFactoryProvider;
import app.books.inject.android.ApplicationFactory;
import books.core.app.lib.logic.di.modules.BooksModule;
import books.core.app.lib.logic.di.modules.ProvideContextFactory;
import books.core.app.lib.logic.di.modules.ProvideSharedPreferencesFactory;
import player.cache.di.CacheDataSourceFactoryProvider;
import player.cache.di.CacheModule;
import player.cache.di.DatabaseProviderFactory;
import player.cache.di.DownloadManagerProvider;
import player.cache.di.HttpDataSourceFactoryProvider;
import player.cache.di.SimpleCacheProvider;
import app.books.inject.coroutines.CoroutineModule;
import books.core.app.lib.logic.di.modules.coroutines.CoroutineModuleFactory;
import books.core.app.lib.logic.di.modules.data.BooksCacheFactory;
import app.books.inject.data.UserRepositoryFactory;
import app.books.inject.data.DataModule;
import books.core.app.lib.logic.di.modules.data.LicensesRepositoryFactory;
import app.books.inject.data.CardsRepositoryFactory;
import app.books.inject.repository.SoundEffectPlayerFactory;
import books.core.app.lib.logic.di.modules.repository.BooksRepositoryModule;
import books.core.app.lib.logic.di.modules.sensor.ProvideSensorManagerFactory;
import sensor.di.SensorModule;
import books.core.app.lib.logic.di.modules.usecases.ProvideCardsUseCaseFactory;
import books.core.app.lib.logic.di.modules.usecases.ProvideShakeUseCaseFactory;
import books.core.app.lib.logic.di.modules.usecases.ProvideUserUseCaseFactory;
import books.core.app.lib.logic.di.modules.usecases.UseCaseModule;
import app.work.factory.MapWorkerFactory;
import app.work.factory.WorkManagerModule;
import app.work.factory.WorkManagerProvideFactory;
import app.work.factory.WorkerCreator;
import books.core.app.lib.logic.local.prefs.BooksPreferences;
import books.core.app.lib.logic.viewmodels.account.AccountViewModel;
import books.core.app.lib.logic.viewmodels.account.AccountViewModel_Factory;
import books.core.app.lib.logic.viewmodels.account.licenses.LicensesViewModel;
import books.core.app.lib.logic.viewmodels.account.licenses.LicensesViewModel_Factory;
import books.core.app.lib.logic.viewmodels.billing.BillingViewModel;
import books.core.app.lib.logic.viewmodels.billing.BillingViewModel_Factory;
import books.core.app.lib.logic.viewmodels.book.BookViewModel;
import books.core.app.lib.logic.viewmodels.book.BookViewModel_Factory;
import books.core.app.lib.logic.viewmodels.book.pages.BookPagesViewModel;
import books.core.app.lib.logic.viewmodels.book.pages.BookPagesViewModel_Factory;
import books.core.app.lib.logic.viewmodels.book.player.PlayerViewModel;
import books.core.app.lib.logic.viewmodels.book.player.PlayerViewModel_Factory;
import books.core.app.lib.logic.viewmodels.book.reader.ReaderViewModel;
import books.core.app.lib.logic.viewmodels.book.reader.ReaderViewModel_Factory;
import books.core.app.lib.logic.viewmodels.cards.CardsViewModel;
import books.core.app.lib.logic.viewmodels.cards.CardsViewModel_Factory;
import books.core.app.lib.logic.viewmodels.catalog.CatalogViewModel;
import books.core.app.lib.logic.viewmodels.catalog.CatalogViewModel_Factory;
import books.core.app.lib.logic.viewmodels.download.DownloadViewModel;
import books.core.app.lib.logic.viewmodels.download.DownloadViewModel_Factory;
import books.core.app.lib.logic.viewmodels.library.LibraryViewModel;
import books.core.app.lib.logic.viewmodels.library.LibraryViewModel_Factory;
import books.core.app.lib.logic.viewmodels.preferences.PreferencesViewModel;
import books.core.app.lib.logic.viewmodels.preferences.PreferencesViewModel_Factory;
import books.core.app.lib.logic.viewmodels.profile.ProfileViewModel;
import books.core.app.lib.logic.viewmodels.profile.ProfileViewModel_Factory;
import app.di.purchase.PurchaseViewModel;
import books.core.app.lib.logic.viewmodels.purchase.PurchaseViewModel_Factory;
import books.core.app.lib.logic.viewmodels.session.SessionViewModel;
import books.core.app.lib.logic.viewmodels.session.SessionViewModel_Factory;
import books.core.app.lib.logic.viewmodels.settings.display.DisplaySettingsViewModel;
import books.core.app.lib.logic.viewmodels.settings.display.DisplaySettingsViewModel_Factory;
import books.core.app.lib.logic.viewmodels.settings.general.GeneralSettingsViewModel;
import books.core.app.lib.logic.viewmodels.settings.general.GeneralSettingsViewModel_Factory;
import books.core.app.lib.logic.viewmodels.store.StoreViewModel;
import books.core.app.lib.logic.viewmodels.store.StoreViewModel_Factory;
import books.core.app.lib.logic.viewmodels.subscription.SubscriptionViewModel;
import books.core.app.lib.logic.viewmodels.subscription.SubscriptionViewModel_Factory;
import books.core.app.lib.store.di.modules.billing.BillingModule;
import books.core.app.lib.store.di.modules.billing.ProvideBillingRepositoryFactory;
import app.di.BooksApp;
import books.core.app.lib.ui.BooksApp_MembersInjector;
import books.core.app.lib.ui.base.common.BaseActivity;
import books.core.app.lib.ui.base.common.BaseActivity_MembersInjector;
import app.audio.ui.BaseFragment;
import books.core.app.lib.ui.base.common.BaseFragment_MembersInjector;

import com.bumptech.glide.RequestManager;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ApiModule;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.NetworkModule;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ProvideApiFactory;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ProvideAuthInterceptorFactory;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ProvideConnectivityManagerFactory;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ProvideGlideFactory;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ProvideGsonFactory;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ProvideHttpClientFactory;
import net.lorsator.books.app.books_m_vm.dagger2.modules.network.ProvideNetworkInterceptorFactory;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.BookDownloadWorker;
import net.lorsator.books.app.books_m_vm.data.repositories.BookDownloadWorkerFactory;
import net.lorsator.books.app.books_m_vm.data.repositories.BooksRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.CachedRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.SyncRepository;
import net.lorsator.books.app.books_views.features.book.BookActivity;
import net.lorsator.books.app.books_views.features.book.BookActivity_MembersInjector;
import net.lorsator.books.app.books_views.features.book.audioreader.AudioReaderFragment;
import net.lorsator.books.app.books_views.features.book.audioreader.AudioReaderFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.book.bookreader.BookReaderFragment;
import net.lorsator.books.app.books_views.features.book.bookreader.BookReaderFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.book.quiz.QuizFragment;
import net.lorsator.books.app.books_views.features.categories.ManageCategoryFragment;
import net.lorsator.books.app.books_views.features.categories.ManageCategoryFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.child.create.CreateKidFragment;
import net.lorsator.books.app.books_views.features.child.create.CreateKidFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.child.manage.ManageKidFragment;
import net.lorsator.books.app.books_views.features.child.manage.ManageKidFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.game.GamePlayerFragment;
import net.lorsator.books.app.books_views.features.game.GamePlayerFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.home.HomeFragment;
import net.lorsator.books.app.books_views.features.home.HomeFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.main.MainActivity;
import net.lorsator.books.app.books_views.features.main.MainActivity_MembersInjector;
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity;
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity_MembersInjector;
import net.lorsator.books.app.books_views.features.onboarding.intro.IntroFragment;
import net.lorsator.books.app.books_views.features.onboarding.intro.IntroFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.onboarding.login.LoginFragment;
import net.lorsator.books.app.books_views.features.onboarding.login.LoginFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.onboarding.register.RegisterFragment;
import net.lorsator.books.app.books_views.features.onboarding.register.RegisterFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.parent.ParentProfileActivity;
import net.lorsator.books.app.books_views.features.parent.ParentProfileFragment;
import net.lorsator.books.app.books_views.features.parent.ParentProfileFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.search.SearchActivity;
import net.lorsator.books.app.books_views.features.search.SearchFragment;
import net.lorsator.books.app.books_views.features.search.SearchFragment_MembersInjector;
import net.lorsator.books.app.books_views.features.subscribe.SubscribeFragment;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton_MembersInjector;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatImageButton;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatImageButton_MembersInjector;
import net.lorsator.books.app.books_views.views.SqueezeProgressBarButton;
import net.lorsator.books.app.books_views.views.SqueezeProgressBarButton_MembersInjector;

/**
 * All provider fields are assigned once, inside initialize, before any inject method can run,
 * because the only way to get an instance is through Builder.build and the private constructor.
 * Two separate build calls produce two components, each with its own set of DoubleCheck-cached
 * objects, so singletons are per component, not per process.
 */
public final class PlayStoreComponentImpl implements PlayStoreComponent {
    /**
     * Not wrapped in DoubleCheck, so this component keeps no cached CardsViewModel; any reuse has
     * to come from whoever holds the view model after the factory hands it out.
     */
    private CardsViewModel_Factory cardsViewModelProvider;

    /**
     * Wrapped in DoubleCheck during initialize, so every consumer shares one LicensesRepository
     * built from the BooksApi provider.
     */
    private Provider<LicensesRepository> licensesRepositoryProvider;

    private LicensesViewModel_Factory licensesViewModelProvider;

    private PurchaseViewModel_Factory purchaseViewModelProvider;

    private ProfileViewModel_Factory profileViewModelProvider;

    private GeneralSettingsViewModel_Factory generalSettingsViewModelProvider;

    private SessionViewModel_Factory sessionViewModelProvider;

    private DisplaySettingsViewModel_Factory displaySettingsViewModelProvider;

    private AccountViewModel_Factory accountViewModelProvider;

    private SubscriptionViewModel_Factory subscriptionViewModelProvider;

    private BookPagesViewModel_Factory bookPagesViewModelProvider;

    private BookViewModel_Factory bookViewModelProvider;

    private LibraryViewModel_Factory libraryViewModelProvider;

    private CatalogViewModel_Factory catalogViewModelProvider;

    private DownloadViewModel_Factory downloadViewModelProvider;

    private PreferencesViewModel_Factory preferencesViewModelProvider;

    private StoreViewModel_Factory storeViewModelProvider;

    /**
     * Values are providers rather than view models, so building this map creates no view model;
     * one is only produced when a caller looks up a class and calls get on that entry.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    /**
     * Cached; every fragment or activity that receives a view model factory gets this same object,
     * which reads from the map provider above.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Cached data source factory built from the shared SimpleCache and HTTP data source factory;
     * injected into the audio and book reader fragments.
     */
    private Provider<DataSource.Factory> cacheDataSourceFactoryProvider;

    /**
     * Kept as a field because workerFactoryMap reads it on every workerFactory call; left uncached
     * so the component stores no worker instance.
     */
    private BookDownloadWorkerFactory bookDownloadWorkerFactory;

    private Provider<Context> provideContextProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<Gson> provideGsonProvider;

    /**
     * Despite the field name, this supplies BooksPreferences, built from SharedPreferences and
     * Gson; it is the most widely shared dependency in the graph.
     */
    private Provider<BooksPreferences> provideBooksCacheProvider;

    /**
     * Supplies the BooksRepository that activities, several fragments and the squeeze buttons
     * receive; cached, so all of them share one instance.
     */
    private Provider<BooksRepository> provideBooksRepositoryProvider;

    private Provider<RequestManager> provideGlideProvider;

    private Provider<Application> provideApplicationProvider;

    private Provider<Interceptor> provideAuthInterceptorProvider;

    private Provider<NetworkInterceptor> provideNetworkInterceptorProvider;

    private Provider<OkHttpClient> provideHttpClientProvider;

    private Provider<BooksApi> provideApiProvider;

    private Provider<CachedRepository> cachedRepositoryProvider;

    /**
     * Not wrapped in DoubleCheck; every consumer receives this factory directly, so whatever it
     * yields is not cached by this component.
     */
    private CoroutineModuleFactory coroutineFactory;

    private Provider<BillingRepository> billingRepositoryProvider;

    private BillingViewModel_Factory billingViewModelProvider;

    private Provider<WorkManager> workManagerProvideFactoryProvider;

    private Provider<ExoDatabaseProvider> databaseProvider;

    private Provider<SimpleCache> simpleCacheProvider;

    private Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider;

    /**
     * Supplies the ExoPlayer DownloadManager, cached, and shared by the sync repository, the
     * download view model and the download worker factory.
     */
    private Provider<DownloadManager> exoPlayerProvider;

    /**
     * Built by CardsRepositoryFactory and typed as SyncRepository; it depends on eight other
     * providers, so it can only be created after all of them are assigned.
     */
    private Provider<SyncRepository> provideSyncRepositoryProvider;

    /**
     * Uncached use case provider that several view model factories and the cards use case receive;
     * consumers get no shared cached instance through this component.
     */
    private ProvideUserUseCaseFactory userUseCaseProvider;

    private ProvideCardsUseCaseFactory cardsUseCaseProvider;

    private Provider<SensorManager> provideSensorManagerProvider;

    private ProvideShakeUseCaseFactory shakeUseCaseProvider;

    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    /**
     * Construction and wiring are the same step; a component never exists with unassigned provider
     * fields, as long as initialize completes without throwing.
     */
    private PlayStoreComponentImpl(final Builder builder) {
        initialize(builder);
    }

    /**
     * The only public entry point for creating a component; callers must set booksModule on the
     * returned Builder before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Produces a one-entry map, so a MapWorkerFactory built from it has a creator only for
     * BookDownloadWorker and none for any other worker class. ImmutableMap.of rejects null values,
     * so this depends on initialize having already set bookDownloadWorkerFactory.
     */
    private Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> workerFactoryMap() {
        return ImmutableMap.<Class<? extends ListenableWorker>, Provider<WorkerCreator>>of(
                BookDownloadWorker.class, (Provider) bookDownloadWorkerFactory);
    }

    /**
     * Order is load-bearing: each create call receives the current value of the fields passed to
     * it, so a field must be assigned on an earlier line than any factory that takes it. Moving a
     * line above its dependencies would hand that factory a null provider, which would only fail
     * later, on get.
     */
    private void initialize(final Builder builder) {
        // Comes first because the context provider is a dependency of most later providers,
        // including SharedPreferences, Glide, WorkManager, the cache chain and the sensor and
        // connectivity managers.
        this.provideContextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.booksModule));
        // Needs the context provider from the previous line; wrapping in DoubleCheck means
        // SharedPreferences is looked up once per component.
        this.provideSharedPreferencesProvider = DoubleCheck.provider(ProvideSharedPreferencesFactory.create(builder.booksModule, provideContextProvider));
        // Gson is needed by both BooksPreferences and the BooksApi, so it is assigned before
        // either.
        this.provideGsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.networkModule));
        // Chain so far: context feeds SharedPreferences, which together with Gson feeds
        // BooksPreferences; the first get on this provider triggers all three creations in that
        // order.
        this.provideBooksCacheProvider = DoubleCheck.provider(BooksCacheFactory.create(builder.dataModule, this.provideSharedPreferencesProvider, this.provideGsonProvider));
        // The BooksRepository is obtained through SoundEffectPlayerFactory and built from
        // BooksPreferences and the context provider.
        this.provideBooksRepositoryProvider = DoubleCheck.provider(SoundEffectPlayerFactory.create(builder.booksRepositoryModule, this.provideBooksCacheProvider, this.provideContextProvider));
        this.provideGlideProvider = DoubleCheck.provider(ProvideGlideFactory.create(builder.networkModule, this.provideContextProvider));
        // The Application comes from booksModule separately from the Context provider; the HTTP
        // client and several view models take this one instead.
        this.provideApplicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.booksModule));
        // The auth interceptor is built from BooksPreferences, so BooksPreferences must exist
        // before any HTTP client is created.
        this.provideAuthInterceptorProvider = DoubleCheck.provider(ProvideAuthInterceptorFactory.create(builder.networkModule, this.provideBooksCacheProvider));
        this.provideNetworkInterceptorProvider = DoubleCheck.provider(ProvideNetworkInterceptorFactory.create(builder.networkModule, this.provideContextProvider));
        // The client combines three earlier providers: Application, the auth interceptor and the
        // network interceptor; it must come after all three and before the API provider.
        this.provideHttpClientProvider = DoubleCheck.provider(ProvideHttpClientFactory.create(builder.apiModule, this.provideApplicationProvider, this.provideAuthInterceptorProvider, this.provideNetworkInterceptorProvider));
        // BooksApi is built from Gson and the HTTP client; the cached repository, sync repository,
        // licenses repository and account view model all depend on it.
        this.provideApiProvider = DoubleCheck.provider(ProvideApiFactory.create(builder.apiModule, this.provideGsonProvider, this.provideHttpClientProvider));
        // The CachedRepository is supplied by UserRepositoryFactory from the API and
        // BooksPreferences.
        this.cachedRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(builder.dataModule, this.provideApiProvider, this.provideBooksCacheProvider));
        // Assigned before billing, since the billing repository and most view models take this
        // factory.
        this.coroutineFactory = CoroutineModuleFactory.create(builder.coroutineModule);
        // Billing repository combines context, BooksPreferences, the cached repository and the
        // coroutine factory; it is cached, so purchase, account, subscription, store and billing
        // view models share one instance.
        this.billingRepositoryProvider = DoubleCheck.provider(ProvideBillingRepositoryFactory.create(builder.billingModule, this.provideContextProvider, this.provideBooksCacheProvider, this.cachedRepositoryProvider, this.coroutineFactory));
        this.billingViewModelProvider = BillingViewModel_Factory.create(this.billingRepositoryProvider);
        // WorkManager is cached and shared by the sync repository, the cards use case and the
        // download view model.
        this.workManagerProvideFactoryProvider = DoubleCheck.provider(WorkManagerProvideFactory.create(builder.workersModule, this.provideContextProvider));
        // Start of the media cache chain: database, then SimpleCache, then HTTP factory, then
        // DownloadManager. Each step needs the previous ones, so these lines must stay in this
        // order.
        this.databaseProvider = DoubleCheck.provider(DatabaseProviderFactory.create(builder.cacheModule, this.provideContextProvider));
        this.simpleCacheProvider = DoubleCheck.provider(SimpleCacheProvider.create(builder.cacheModule, this.provideContextProvider, this.databaseProvider));
        this.httpDataSourceFactoryProvider = DoubleCheck.provider(HttpDataSourceFactoryProvider.create(builder.cacheModule));
        // Takes the same cached database and SimpleCache as the cache data source factory, so
        // downloads and playback in this component work against one SimpleCache instance.
        this.exoPlayerProvider = DoubleCheck.provider(DownloadManagerProvider.create(builder.cacheModule, this.provideContextProvider, this.databaseProvider, this.simpleCacheProvider, this.httpDataSourceFactoryProvider));
        // Assigned only after WorkManager, the DownloadManager and Glide, all of which it takes
        // along with the API, context, BooksPreferences and coroutine factory.
        this.provideSyncRepositoryProvider = DoubleCheck.provider(CardsRepositoryFactory.create(builder.dataModule, this.provideApiProvider, this.provideContextProvider, this.workManagerProvideFactoryProvider, this.exoPlayerProvider, this.provideBooksCacheProvider, this.provideGlideProvider, this.coroutineFactory));
        // Must be assigned before the cards use case on the next line, which takes it as a
        // dependency.
        this.userUseCaseProvider = ProvideUserUseCaseFactory.create(builder.useCaseModule, this.provideBooksCacheProvider, this.billingRepositoryProvider);
        // Depends on the sync repository and the user use case, so both lines above must run
        // first.
        this.cardsUseCaseProvider = ProvideCardsUseCaseFactory.create(builder.useCaseModule, this.provideSyncRepositoryProvider, this.userUseCaseProvider, this.workManagerProvideFactoryProvider, this.provideBooksCacheProvider, this.coroutineFactory);
        this.provideSensorManagerProvider = DoubleCheck.provider(ProvideSensorManagerFactory.create(builder.sensorModule, this.provideContextProvider));
        // The shake use case only needs the cached SensorManager from the previous line.
        this.shakeUseCaseProvider = ProvideShakeUseCaseFactory.create(builder.useCaseModule, this.provideSensorManagerProvider);
        // ConnectivityManager comes from apiModule and the context provider; among the view
        // models, only the cards view model takes it.
        this.provideConnectivityManagerProvider = DoubleCheck.provider(ProvideConnectivityManagerFactory.create(builder.apiModule, this.provideContextProvider));
        // With seven dependencies, this is the widest view model; every one of them must already
        // be assigned above this point.
        this.cardsViewModelProvider = CardsViewModel_Factory.create(this.cardsUseCaseProvider, this.userUseCaseProvider, this.shakeUseCaseProvider, this.provideSyncRepositoryProvider, this.provideBooksCacheProvider, this.provideConnectivityManagerProvider, this.coroutineFactory);
        this.licensesRepositoryProvider = DoubleCheck.provider(LicensesRepositoryFactory.create(builder.dataModule, this.provideApiProvider));
        // Licenses view model pairs the uncached user use case with the cached licenses repository
        // assigned just before.
        this.licensesViewModelProvider = LicensesViewModel_Factory.create(this.userUseCaseProvider, this.licensesRepositoryProvider, this.coroutineFactory);
        // Purchase, profile, account and subscription view models share the Application, user use
        // case and cached repository providers; they differ in whether they also take billing,
        // BooksPreferences or the API.
        this.purchaseViewModelProvider = PurchaseViewModel_Factory.create(this.provideApplicationProvider, this.userUseCaseProvider, this.billingRepositoryProvider, this.cachedRepositoryProvider, this.coroutineFactory);
        this.profileViewModelProvider = ProfileViewModel_Factory.create(this.provideApplicationProvider, this.userUseCaseProvider, this.provideBooksCacheProvider, this.cachedRepositoryProvider, this.coroutineFactory);
        this.generalSettingsViewModelProvider = GeneralSettingsViewModel_Factory.create(this.provideBooksCacheProvider, this.coroutineFactory);
        this.sessionViewModelProvider = SessionViewModel_Factory.create(this.userUseCaseProvider, this.provideBooksCacheProvider);
        this.displaySettingsViewModelProvider = DisplaySettingsViewModel_Factory.create(this.provideBooksCacheProvider);
        this.accountViewModelProvider = AccountViewModel_Factory.create(this.provideApplicationProvider, this.userUseCaseProvider, this.billingRepositoryProvider, this.cachedRepositoryProvider, this.provideApiProvider, this.coroutineFactory);
        this.subscriptionViewModelProvider = SubscriptionViewModel_Factory.create(this.provideApplicationProvider, this.userUseCaseProvider, this.billingRepositoryProvider, this.cachedRepositoryProvider, this.provideBooksCacheProvider, this.coroutineFactory);
        // Book pages view model takes Glide, so it gets the same cached RequestManager the
        // fragments receive.
        this.bookPagesViewModelProvider = BookPagesViewModel_Factory.create(this.provideGlideProvider, this.provideBooksCacheProvider, this.coroutineFactory);
        this.bookViewModelProvider = BookViewModel_Factory.create(this.provideBooksCacheProvider);
        this.libraryViewModelProvider = LibraryViewModel_Factory.create(this.cardsUseCaseProvider, this.userUseCaseProvider, this.provideSyncRepositoryProvider, this.provideBooksCacheProvider, this.coroutineFactory);
        this.catalogViewModelProvider = CatalogViewModel_Factory.create(this.userUseCaseProvider, this.provideSyncRepositoryProvider, this.provideBooksCacheProvider, this.coroutineFactory);
        // Download view model takes the cached DownloadManager and WorkManager, so it sees the
        // same download state as the sync repository and the download worker.
        this.downloadViewModelProvider = DownloadViewModel_Factory.create(this.provideBooksCacheProvider, this.exoPlayerProvider, this.coroutineFactory, this.workManagerProvideFactoryProvider, this.provideApplicationProvider);
        this.preferencesViewModelProvider = PreferencesViewModel_Factory.create(this.provideBooksCacheProvider);
        // Last view model factory; every provider the map below refers to is now assigned.
        this.storeViewModelProvider = StoreViewModel_Factory.create(this.billingRepositoryProvider, this.userUseCaseProvider, this.coroutineFactory);
        // Maps each view model class to the provider that creates it.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(19);
        // The 19 passed to MapProviderFactory.builder matches the 19 put calls below; adding or
        // removing a view model means changing that number to match.
        mapBuilder.put(BillingViewModel.class, this.billingViewModelProvider);
        mapBuilder.put(CardsViewModel.class, this.cardsViewModelProvider);
        mapBuilder.put(LicensesViewModel.class, this.licensesViewModelProvider);
        mapBuilder.put(PurchaseViewModel.class, this.purchaseViewModelProvider);
        mapBuilder.put(ProfileViewModel.class, this.profileViewModelProvider);
        mapBuilder.put(GeneralSettingsViewModel.class, this.generalSettingsViewModelProvider);
        mapBuilder.put(SessionViewModel.class, this.sessionViewModelProvider);
        mapBuilder.put(DisplaySettingsViewModel.class, this.displaySettingsViewModelProvider);
        mapBuilder.put(AccountViewModel.class, this.accountViewModelProvider);
        mapBuilder.put(SubscriptionViewModel.class, this.subscriptionViewModelProvider);
        mapBuilder.put(BookPagesViewModel.class, this.bookPagesViewModelProvider);
        // Reader and player view models take no dependencies, so their factories are created
        // inline here instead of being kept in fields.
        mapBuilder.put(ReaderViewModel.class, ReaderViewModel_Factory.create());
        mapBuilder.put(BookViewModel.class, this.bookViewModelProvider);
        mapBuilder.put(LibraryViewModel.class, this.libraryViewModelProvider);
        mapBuilder.put(CatalogViewModel.class, this.catalogViewModelProvider);
        mapBuilder.put(DownloadViewModel.class, this.downloadViewModelProvider);
        mapBuilder.put(PreferencesViewModel.class, this.preferencesViewModelProvider);
        mapBuilder.put(PlayerViewModel.class, PlayerViewModel_Factory.create());
        mapBuilder.put(StoreViewModel.class, this.storeViewModelProvider);
        // After this build the map is fixed; a view model class not put above has no entry, so the
        // ViewModelFactory cannot find it by key.
        this.viewModelMapProvider = mapBuilder.build();
        // The factory must come after the map provider it wraps; being cached, the first get
        // builds it and later gets return the same one.
        this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvider.create(this.viewModelMapProvider));
        // Assigned late but only needs SimpleCache and the HTTP data source factory, which were
        // set earlier in the cache chain.
        this.cacheDataSourceFactoryProvider = DoubleCheck.provider(CacheDataSourceFactoryProvider.create(builder.cacheModule, this.simpleCacheProvider, this.httpDataSourceFactoryProvider));
        // The last assignment; workerFactoryMap reads this field, so workerFactory must not run
        // before initialize finishes, which the private constructor ensures.
        this.bookDownloadWorkerFactory = BookDownloadWorkerFactory.create(this.provideGlideProvider, this.provideGsonProvider, this.provideBooksCacheProvider, this.exoPlayerProvider);
    }

    /**
     * Sets three fields on an existing fragment and returns that same instance; no new object is
     * created.
     */
    private AudioReaderFragment injectAudioReaderFragment2(AudioReaderFragment instance) {
        // The first get on the view model factory anywhere in the app triggers creation of the map
        // provider chain; later injections reuse the cached factory.
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        AudioReaderFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        AudioReaderFragment_MembersInjector.injectDataSourceFactory(instance, cacheDataSourceFactoryProvider.get());
        return instance;
    }

    /**
     * Base activities receive only the shared BooksRepository.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
        BaseActivity_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Plain fragments receive only the view model factory; the other fragment methods call the
     * same BaseFragment injector first and then add their own fields.
     */
    private BaseFragment injectBaseFragment2(BaseFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Sets the inherited repository field first, then the activity's own view model factory field.
     */
    private BookActivity injectBookActivity2(BookActivity instance) {
        BaseActivity_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        BookActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Receives four values, the most of any fragment here: view model factory, Glide, repository
     * and the cache data source factory.
     */
    private BookReaderFragment injectBookReaderFragment2(BookReaderFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        BookReaderFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        BookReaderFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        BookReaderFragment_MembersInjector.injectDataSourceFactory(instance, cacheDataSourceFactoryProvider.get());
        return instance;
    }

    /**
     * The first get on BooksPreferences here builds context, SharedPreferences and Gson if nothing
     * has requested them yet.
     */
    private BooksApp injectBooksApp2(BooksApp instance) {
        BooksApp_MembersInjector.injectPreferences(instance, provideBooksCacheProvider.get());
        return instance;
    }

    /**
     * Gets the same cached repository and Glide instances as every other consumer.
     */
    private CreateKidFragment injectCreateKidFragment2(CreateKidFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        CreateKidFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        CreateKidFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        return instance;
    }

    /**
     * Game player fragment adds only the repository on top of the base fields.
     */
    private GamePlayerFragment injectGamePlayerFragment2(GamePlayerFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        GamePlayerFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Home fragment gets repository and Glide after the base view model factory.
     */
    private HomeFragment injectHomeFragment2(HomeFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        HomeFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        HomeFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        return instance;
    }

    /**
     * Intro fragment adds Glide only.
     */
    private IntroFragment injectIntroFragment2(IntroFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        IntroFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        return instance;
    }

    /**
     * Login fragment adds the repository only.
     */
    private LoginFragment injectLoginFragment2(LoginFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        LoginFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Gets the repository and Glide, but no view model factory from this method.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
        BaseActivity_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        MainActivity_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        return instance;
    }

    /**
     * Manage category fragment adds Glide only.
     */
    private ManageCategoryFragment injectManageCategoryFragment2(ManageCategoryFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        ManageCategoryFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        return instance;
    }

    /**
     * Same field set as the home and create fragments: base factory, repository, Glide.
     */
    private ManageKidFragment injectManageKidFragment2(ManageKidFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        ManageKidFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        ManageKidFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        return instance;
    }

    /**
     * Unlike other activities, this one receives the view model factory through its own injector.
     */
    private OnboardingActivity injectOnboardingActivity2(OnboardingActivity instance) {
        BaseActivity_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        OnboardingActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Parent profile activity gets only the base repository field.
     */
    private ParentProfileActivity injectParentProfileActivity2(ParentProfileActivity instance) {
        BaseActivity_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Base factory, repository and Glide, in that order.
     */
    private ParentProfileFragment injectParentProfileFragment2(ParentProfileFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        ParentProfileFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        ParentProfileFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        return instance;
    }

    /**
     * Quiz fragment uses only the base view model factory.
     */
    private QuizFragment injectQuizFragment2(QuizFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Register fragment adds the repository only.
     */
    private RegisterFragment injectRegisterFragment2(RegisterFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        RegisterFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Search activity gets only the base repository field.
     */
    private SearchActivity injectSearchActivity2(SearchActivity instance) {
        BaseActivity_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Glide is set before the repository here; both come from cached providers, so the order has
     * no effect on which instances are set.
     */
    private SearchFragment injectSearchFragment2(SearchFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        SearchFragment_MembersInjector.injectRequestManager(instance, provideGlideProvider.get());
        SearchFragment_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Custom views receive the repository too, so these buttons share the same BooksRepository as
     * activities and fragments.
     */
    private SqueezeAppCompatButton injectSqueezeAppCompatButton2(SqueezeAppCompatButton instance) {
        SqueezeAppCompatButton_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Same single-field injection as the plain squeeze button.
     */
    private SqueezeAppCompatImageButton injectSqueezeAppCompatImageButton2(
            SqueezeAppCompatImageButton instance) {
        SqueezeAppCompatImageButton_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Same single-field injection as the other squeeze buttons.
     */
    private SqueezeProgressBarButton injectSqueezeProgressBarButton2(
            SqueezeProgressBarButton instance) {
        SqueezeProgressBarButton_MembersInjector.injectBooksRepository(instance, provideBooksRepositoryProvider.get());
        return instance;
    }

    /**
     * Subscribe fragment uses only the base view model factory.
     */
    private SubscribeFragment injectSubscribeFragment2(SubscribeFragment instance) {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Each public inject method delegates to its private counterpart and discards the returned
     * instance; the caller's object is updated in place.
     */
    @Override
    public void injectManageKidFragment(ManageKidFragment manageKidFragment) {
        injectManageKidFragment2(manageKidFragment);
    }

    @Override
    public void injectSubscribeFragment(SubscribeFragment subscribeFragment) {
        injectSubscribeFragment2(subscribeFragment);
    }

    @Override
    public void injectSqueezeProgressBarButton(
            SqueezeProgressBarButton squeezeProgressBarButton) {
        injectSqueezeProgressBarButton2(squeezeProgressBarButton);
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
        injectSearchFragment2(searchFragment);
    }

    /**
     * Fragments of a subclass not listed here can use this method to get at least the view model
     * factory.
     */
    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
        injectBaseFragment2(baseFragment);
    }

    @Override
    public void injectParentProfileFragment(
            ParentProfileFragment parentProfileFragment) {
        injectParentProfileFragment2(parentProfileFragment);
    }

    @Override
    public void injectManageCategoryFragment(
            ManageCategoryFragment manageCategoryFragment) {
        injectManageCategoryFragment2(manageCategoryFragment);
    }

    @Override
    public void injectBookActivity(BookActivity bookActivity) {
        injectBookActivity2(bookActivity);
    }

    @Override
    public void injectBookReaderFragment(BookReaderFragment bookReaderFragment) {
        injectBookReaderFragment2(bookReaderFragment);
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
        injectHomeFragment2(homeFragment);
    }

    @Override
    public void injectParentProfileActivity(ParentProfileActivity parentProfileActivity) {
        injectParentProfileActivity2(parentProfileActivity);
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
        injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectRegisterFragment(RegisterFragment registerFragment) {
        injectRegisterFragment2(registerFragment);
    }

    @Override
    public void injectGamePlayerFragment(GamePlayerFragment gamePlayerFragment) {
        injectGamePlayerFragment2(gamePlayerFragment);
    }

    @Override
    public void injectQuizFragment(QuizFragment quizFragment) {
        injectQuizFragment2(quizFragment);
    }

    /**
     * Sets the preferences field on the application object; the first get may build the
     * preferences chain at this point.
     */
    @Override
    public void injectBooksApp(BooksApp booksApp) {
        injectBooksApp2(booksApp);
    }

    @Override
    public void injectSqueezeAppCompatButton(
            SqueezeAppCompatButton squeezeAppCompatButton) {
        injectSqueezeAppCompatButton2(squeezeAppCompatButton);
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
        injectSearchActivity2(searchActivity);
    }

    @Override
    public void injectAudioReaderFragment(AudioReaderFragment audioReaderFragment) {
        injectAudioReaderFragment2(audioReaderFragment);
    }

    @Override
    public void injectCreateKidFragment(CreateKidFragment createKidFragment) {
        injectCreateKidFragment2(createKidFragment);
    }

    @Override
    public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
        injectOnboardingActivity2(onboardingActivity);
    }

    @Override
    public void injectIntroFragment(IntroFragment introFragment) {
        injectIntroFragment2(introFragment);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        injectMainActivity2(mainActivity);
    }

    /**
     * Each call wraps a new map in a new MapWorkerFactory, but every map refers to the same
     * bookDownloadWorkerFactory field.
     */
    @Override
    public MapWorkerFactory workerFactory() {
        return new MapWorkerFactory(workerFactoryMap());
    }

    @Override
    public void injectSqueezeAppCompatImageButton(
            SqueezeAppCompatImageButton squeezeAppCompatImageButton) {
        injectSqueezeAppCompatImageButton2(squeezeAppCompatImageButton);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
        injectLoginFragment2(loginFragment);
    }

    /**
     * Only booksModule has a setter, so every other module field is always null here and always
     * default-constructed by build.
     */
    public static final class Builder {
        private BooksModule booksModule;

        private NetworkModule networkModule;

        private DataModule dataModule;

        private BooksRepositoryModule booksRepositoryModule;

        private ApiModule apiModule;

        private CoroutineModule coroutineModule;

        private BillingModule billingModule;

        private WorkManagerModule workersModule;

        private CacheModule cacheModule;

        private UseCaseModule useCaseModule;

        private SensorModule sensorModule;

        private Builder() {
        }

        /**
         * Fails fast with IllegalStateException naming BooksModule if booksModule was never set;
         * everything else gets a fresh default instance. Example: calling build with only
         * booksModule set creates ten new modules and one component.
         */
        public PlayStoreComponent build() {
            if (booksModule == null) {
                throw new IllegalStateException(BooksModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                networkModule = new NetworkModule();
            }
            if (dataModule == null) {
                dataModule = new DataModule();
            }
            if (booksRepositoryModule == null) {
                booksRepositoryModule = new BooksRepositoryModule();
            }
            if (apiModule == null) {
                apiModule = new ApiModule();
            }
            if (coroutineModule == null) {
                coroutineModule = new CoroutineModule();
            }
            if (billingModule == null) {
                billingModule = new BillingModule();
            }
            if (workersModule == null) {
                workersModule = new WorkManagerModule();
            }
            if (cacheModule == null) {
                cacheModule = new CacheModule();
            }
            if (useCaseModule == null) {
                useCaseModule = new UseCaseModule();
            }
            if (sensorModule == null) {
                sensorModule = new SensorModule();
            }
            return new PlayStoreComponentImpl(this);
        }

        /**
         * Rejects null through Preconditions.checkNotNull before storing, and returns this so the
         * call can chain into build.
         */
        public Builder booksModule(BooksModule booksModule) {
            Preconditions.checkNotNull(booksModule);
            this.booksModule = booksModule;
            return this;
        }
    }
}
