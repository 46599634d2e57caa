/*
 * Builds and holds the app's object graph: initialize() turns modules into providers, wraps most
 * of them in DoubleCheck so each is built once per component on its first get(), and registers
 * eighteen view-model providers in a class-keyed map behind one shared ViewModelFactory. The
 * inject methods push those shared objects into activities, fragments, custom buttons and the
 * application object through setters and helper classes. workerFactory() exposes a class-keyed map
 * holding the book download worker's creator. A Builder must be given an AppModule. Every other
 * module defaults to a new instance, and each build() yields a separate graph with its own cached
 * instances.
 */
package app.di;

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
import app.books.inject.android.AppModule;
import app.books.inject.android.ApplicationFactory;
import app.books.inject.android.ContextFactory;
import app.books.inject.android.SharedPreferencesFactory;
import books.repository.di.BooksRepositoryModule;
import books.repository.di.BooksRepositoryProvider;
import app.books.inject.coroutines.CoroutineModule;
import app.books.inject.coroutines.CoroutineScopeFactory;
import app.books.inject.data.DataModule;
import app.books.inject.data.BooksCacheFactory;
import app.books.inject.data.CardsRepositoryFactory;
import app.books.inject.data.LicensesRepositoryFactory;
import app.books.inject.data.UserRepositoryFactory;
import player.cache.di.CacheModule;
import player.cache.di.CacheDataSourceFactoryProvider;
import player.cache.di.SimpleCacheProvider;
import player.cache.di.DatabaseProviderFactory;
import player.cache.di.DownloadManagerProvider;
import player.cache.di.HttpDataSourceFactoryProvider;
import sensor.di.SensorManagerProvider;
import sensor.di.SensorModule;
import viewmodel.di.CardsViewModelProvider;
import viewmodel.di.ShakeViewModelProvider;
import viewmodel.di.UserViewModelProvider;
import viewmodel.di.ViewModelModule;
import app.books.inject.repository.SoundEffectPlayerFactory;
import app.books.inject.repository.RepositoryModule;
import app.work.factory.WorkerCreator;
import app.work.factory.MapWorkerFactory;
import app.work.factory.WorkManagerModule;
import app.work.factory.WorkManagerProvideFactory;
import app.viewmodel.factory.ViewModelFactory;
import app.viewmodel.factory.ViewModelFactoryProvideFactory;
import app.data.cache.BooksCache;
import app.di.menu.OnboardingViewModelFactory;
import app.di.menu.card.IntroViewModel;
import app.di.menu.card.IntroViewModelFactory;
import app.vm.card.CardViewModel;
import app.vm.cardstate.CardStateViewModel;
import app.vm.cardstate.CardStateViewModelFactory;
import app.vm.quiz.QuizViewModel;
import app.vm.quiz.QuizViewModelFactory;
import app.bookreader.BookReaderViewModel;
import app.bookreader.BookReaderViewModelFactory;
import app.categories.ManageCategoryViewModel;
import app.categories.ManageCategoryViewModelFactory;
import app.backpack.BackpackViewModel;
import app.di.home.HomeViewModel;
import app.di.home.HomeViewModelFactory;
import app.features.child.create.CreateKidViewModel;
import app.features.child.create.CreateKidViewModelFactory;
import app.vm.kid.KidViewModel;
import app.vm.kid.KidViewModelFactory;
import app.di.setup.LoginViewModel;
import app.di.menu.OnboardingViewModel;
import app.di.user.ParentProfileViewModel;
import app.di.user.ParentProfileViewModelFactory;
import app.di.purchase.PurchaseViewModel;
import app.di.purchase.PurchaseViewModelFactory;
import app.features.register.RegisterViewModel;
import app.settings.viewmodel.SettingsViewModel;
import app.search.viewmodel.SearchViewModel;
import app.audio.ui.BaseActivity;
import app.audio.ui.BaseFragment;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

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
import net.lorsator.books.app.books_m_vm.data.repositories.BookDownloadWorkerFactory_Factory;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;
import net.lorsator.books.app.books_views.features.book.BookActivity;
import net.lorsator.books.app.books_views.features.book.BookActivityViewModelBinder;
import net.lorsator.books.app.books_views.features.book.audioreader.AudioReaderFragment;
import net.lorsator.books.app.books_views.features.book.audioreader.AudioReaderFragmentInjector;
import net.lorsator.books.app.books_views.features.book.bookreader.BookReaderFragment;
import net.lorsator.books.app.books_views.features.book.bookreader.BookReaderFragmentInjector;
import net.lorsator.books.app.books_views.features.book.quiz.QuizFragment;
import net.lorsator.books.app.books_views.features.categories.GlideFieldSetter;
import net.lorsator.books.app.books_views.features.categories.ManageCategoryFragment;
import net.lorsator.books.app.books_views.features.child.create.CreateKidFragment;
import net.lorsator.books.app.books_views.features.child.manage.ManageKidFragment;
import net.lorsator.books.app.books_views.features.game.GamePlayerFragment;
import net.lorsator.books.app.books_views.features.game.GamePlayerFragmentInjector;
import net.lorsator.books.app.books_views.features.home.HomeFragment;
import net.lorsator.books.app.books_views.features.home.HomeFragmentInjector;
import net.lorsator.books.app.books_views.features.main.MainActivity;
import net.lorsator.books.app.books_views.features.main.MainActivityInjector;
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity;
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivityInjector;
import net.lorsator.books.app.books_views.features.onboarding.intro.IntroFragment;
import net.lorsator.books.app.books_views.features.onboarding.intro.IntroFragmentInjector;
import net.lorsator.books.app.books_views.features.onboarding.login.LoginFragment;
import net.lorsator.books.app.books_views.features.onboarding.register.RegisterFragment;
import net.lorsator.books.app.books_views.features.onboarding.register.RegisterFragmentInjector;
import net.lorsator.books.app.books_views.features.parent.ParentProfileActivity;
import net.lorsator.books.app.books_views.features.parent.ParentProfileFragment;
import net.lorsator.books.app.books_views.features.parent.ParentProfileFragmentInjector;
import net.lorsator.books.app.books_views.features.search.SearchActivity;
import net.lorsator.books.app.books_views.features.search.SearchFragment;
import net.lorsator.books.app.books_views.features.search.SearchFragmentInjector;
import net.lorsator.books.app.books_views.features.subscribe.SubscribeFragment;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButtonBinder;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatImageButton;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatImageButtonBinder;
import net.lorsator.books.app.books_views.views.SqueezeProgressBarButton;
import net.lorsator.books.app.books_views.views.SqueezeProgressBarButtonBinder;

/**
 * Providers are wired once in the constructor and never reassigned, so every inject call and
 * workerFactory() reads the same provider fields. Nothing is resolved until some caller calls
 * get().
 */
public final class AppComponent implements AppInjector {
    /**
     * The view-model factory fields below are kept as fields only so initialize() can list them in
     * the view-model map. They receive providers, not built objects.
     */
    private HomeViewModelFactory homeViewModelFactory;

    private Provider<LicensesRepository> licensesRepositoryProvider;

    private IntroViewModelFactory introViewModelFactory;

    /**
     * Lambda providers such as this one call a constructor on every get(), so each request yields
     * a new view model built from the graph's current dependencies.
     */
    private Provider<ViewModel> registerViewModelProvider;

    private Provider<ViewModel> settingsViewModelProvider;

    private CreateKidViewModelFactory createKidViewModelFactory;

    private ParentProfileViewModelFactory parentProfileViewModelFactory;

    private KidViewModelFactory manageKidViewModelFactory;

    private OnboardingViewModelFactory onboardingViewModelFactory;

    private app.di.setup.LoginViewModelFactory loginViewModelFactory;

    private BookReaderViewModelFactory bookReaderViewModelFactory;

    private app.vm.card.CardViewModelFactory cardViewModelFactory;

    private Provider<ViewModel> searchViewModelProvider;

    private ManageCategoryViewModelFactory manageCategoryViewModelFactory;

    private app.backpack.BackpackViewModelFactory backpackViewModelFactory;

    private app.di.cache.GameViewModelFactory gameViewModelFactory;

    private PurchaseViewModelFactory purchaseViewModelFactory;

    /**
     * Map from view-model class to that view model's provider. Values are providers rather than
     * instances, so a view model is only built when the factory looks its class up and calls
     * get().
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

    /**
     * Wrapped in DoubleCheck, so every fragment and activity injected by this component receives
     * the same ViewModelFactory object, backed by the map above.
     */
    private Provider<ViewModelFactory> viewModelFactoryProvider;

    /**
     * Produces ExoPlayer DataSource.Factory objects that read media through cacheProvider. That is
     * the same SimpleCache downloadManagerProvider writes to, because both take the single cached
     * instance.
     */
    private Provider<com.google.android.exoplayer2.upstream.DataSource.Factory> cacheDataSourceFactoryProvider;

    /**
     * Kept under its concrete type rather than as a Provider so downloadWorkerMap() can place it
     * in the worker map.
     */
    private BookDownloadWorkerFactory_Factory bookDownloadWorkerFactoryProvider;

    /**
     * Root of most chains in initialize(). Any provider that needs a Context takes this field, so
     * it must be assigned first.
     */
    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<Gson> gsonProvider;

    /**
     * Shared by most providers here: the auth interceptor, repositories, view models, BooksApp and
     * the download worker factory all read the one cached BooksCache.
     */
    private Provider<BooksCache> booksCacheProvider;

    /**
     * Handed to every activity, to several fragments and to the three Squeeze button types as
     * their audio controller. DoubleCheck makes them all share one player.
     */
    private Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    private Provider<com.bumptech.glide.RequestManager> glideProvider;

    private Provider<Application> applicationProvider;

    private Provider<Interceptor> authInterceptorProvider;

    private Provider<NetworkInterceptor> networkInterceptorProvider;

    private Provider<OkHttpClient> httpClientProvider;

    private Provider<BooksApi> booksApiProvider;

    private Provider<UserRepository> userRepositoryProvider;

    /**
     * Not wrapped in DoubleCheck, unlike most providers here. This component does not cache its
     * result, so what each get() returns depends on CoroutineScopeFactory.
     */
    private CoroutineScopeFactory coroutineScopeProvider;

    private Provider<BillingRepository> billingRepositoryProvider;

    private Provider<WorkManager> workManagerProvider;

    private Provider<ExoDatabaseProvider> databaseProviderProvider;

    private Provider<SimpleCache> cacheProvider;

    private Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider;

    private Provider<DownloadManager> downloadManagerProvider;

    private Provider<CardsRepository> cardsRepositoryProvider;

    /**
     * Not cached here either. It is passed to many view-model factories, so whether they share one
     * user view model depends on UserViewModelProvider's own code.
     */
    private UserViewModelProvider userViewModelProvider;

    private CardsViewModelProvider cardsViewModelProvider;

    private Provider<SensorManager> sensorManagerProvider;

    private ShakeViewModelProvider shakeViewModelProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    /**
     * Private, so the only way to get a component is Builder.build(). That method has already
     * filled every module that initialize() reads.
     */
    private AppComponent(Builder builder)
    {
        initialize(builder);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Holds one entry, keyed by BookDownloadWorker's class, so a MapWorkerFactory can find the
     * creator for that worker. Each call makes a new map, but every map holds the same
     * bookDownloadWorkerFactoryProvider.
     */
    private Map<Class<? extends ListenableWorker>, Provider<WorkerCreator>> downloadWorkerMap()
    {
        return ImmutableMap.of(BookDownloadWorker.class, (Provider) this.bookDownloadWorkerFactoryProvider);
    }

    /**
     * The order of assignments matters. Each create call receives the current value of the
     * provider fields it names, so a field used before its own assignment would be passed as null
     * and fail later on get(). For example, contextProvider must come before the eleven or so
     * lines that take it.
     */
    private void initialize(Builder builder)
    {
        // DoubleCheck.provider returns a provider that calls the wrapped one on its first get()
        // and hands back that same object afterwards, with locking so concurrent first calls still
        // build only one.
        contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
        sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(builder.appModule, contextProvider));
        gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.networkModule));
        // BooksCache depends on SharedPreferences and Gson. Its first get() therefore also builds
        // the context, the preferences and Gson if nothing has asked for them yet.
        booksCacheProvider = DoubleCheck.provider(BooksCacheFactory.create(builder.dataModule, sharedPreferencesProvider, gsonProvider));
        soundEffectPlayerProvider = DoubleCheck.provider(SoundEffectPlayerFactory.create(builder.repositoryModule, booksCacheProvider, contextProvider));
        glideProvider = DoubleCheck.provider(ProvideGlideFactory.create(builder.networkModule, contextProvider));
        applicationProvider = DoubleCheck.provider(ApplicationFactory.create(builder.appModule));
        // The auth interceptor reads from BooksCache, so building the HTTP client below pulls in
        // the whole preferences chain as well.
        authInterceptorProvider = DoubleCheck.provider(ProvideAuthInterceptorFactory.create(builder.networkModule, booksCacheProvider));
        networkInterceptorProvider = DoubleCheck.provider(ProvideNetworkInterceptorFactory.create(builder.networkModule, contextProvider));
        // This provider uses apiModule, not networkModule, although its inputs come from
        // networkModule providers. On its first get() it builds the application object, the auth
        // interceptor (with BooksCache, preferences, context and Gson) and the network interceptor
        // (with context).
        httpClientProvider = DoubleCheck.provider(ProvideHttpClientFactory.create(builder.apiModule, applicationProvider, authInterceptorProvider, networkInterceptorProvider));
        // The API object is built from Gson and the HTTP client. Both are cached, so the
        // repositories below share one client and one converter.
        booksApiProvider = DoubleCheck.provider(ProvideApiFactory.create(builder.apiModule, gsonProvider, httpClientProvider));
        userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(builder.dataModule, booksApiProvider, booksCacheProvider));
        coroutineScopeProvider = CoroutineScopeFactory.create(builder.coroutineModule);
        // Billing needs the user repository and therefore the API and client chain. The coroutine
        // provider passed here is the uncached one from the line above.
        billingRepositoryProvider = DoubleCheck.provider(BooksRepositoryProvider.create(builder.booksRepositoryModule, contextProvider, booksCacheProvider, userRepositoryProvider, coroutineScopeProvider));
        workManagerProvider = DoubleCheck.provider(WorkManagerProvideFactory.create(builder.workManagerModule, contextProvider));
        databaseProviderProvider = DoubleCheck.provider(DatabaseProviderFactory.create(builder.cacheModule, contextProvider));
        // The SimpleCache is built from the Exo database provider made on the previous line. Both
        // are cached, so downloads and playback use one cache and one database.
        cacheProvider = DoubleCheck.provider(SimpleCacheProvider.create(builder.cacheModule, contextProvider, databaseProviderProvider));
        httpDataSourceFactoryProvider = DoubleCheck.provider(HttpDataSourceFactoryProvider.create(builder.cacheModule));
        // The download manager combines the context, the database provider, the SimpleCache and
        // the HTTP data source factory. Everything it takes must already be assigned above.
        downloadManagerProvider = DoubleCheck.provider(DownloadManagerProvider.create(builder.cacheModule, contextProvider, databaseProviderProvider, cacheProvider, httpDataSourceFactoryProvider));
        // Takes eight inputs, among them the work manager, the download manager and Glide. Its
        // first get() can therefore construct much of the graph at once.
        cardsRepositoryProvider = DoubleCheck.provider(CardsRepositoryFactory.create(builder.dataModule, booksApiProvider, contextProvider, workManagerProvider, downloadManagerProvider, booksCacheProvider, glideProvider, coroutineScopeProvider));
        userViewModelProvider = UserViewModelProvider.create(builder.viewModelModule, booksCacheProvider, billingRepositoryProvider);
        cardsViewModelProvider = CardsViewModelProvider.create(builder.viewModelModule, cardsRepositoryProvider, userViewModelProvider, workManagerProvider, booksCacheProvider, coroutineScopeProvider);
        sensorManagerProvider = DoubleCheck.provider(SensorManagerProvider.create(builder.sensorModule, contextProvider));
        shakeViewModelProvider = ShakeViewModelProvider.create(builder.viewModelModule, sensorManagerProvider);
        connectivityManagerProvider = DoubleCheck.provider(ProvideConnectivityManagerFactory.create(builder.apiModule, contextProvider));
        // Only provider references are passed here and no get() is called, so building this
        // factory constructs no dependencies.
        homeViewModelFactory = HomeViewModelFactory.create(cardsViewModelProvider, userViewModelProvider, shakeViewModelProvider, cardsRepositoryProvider, booksCacheProvider, connectivityManagerProvider, coroutineScopeProvider);
        licensesRepositoryProvider = DoubleCheck.provider(LicensesRepositoryFactory.create(builder.dataModule, booksApiProvider));
        introViewModelFactory = IntroViewModelFactory.create(userViewModelProvider, licensesRepositoryProvider, coroutineScopeProvider);
        // Builds a new RegisterViewModel on each get(). It calls get() on five providers at that
        // moment, so the cached ones return their shared objects and the uncached ones return
        // whatever their factories produce.
        registerViewModelProvider = () -> new RegisterViewModel(applicationProvider.get(), userViewModelProvider.get(), billingRepositoryProvider.get(), userRepositoryProvider.get(), coroutineScopeProvider.get());
        // Same pattern as the register lambda: a fresh SettingsViewModel on every call, built from
        // the current dependencies.
        settingsViewModelProvider = () -> new SettingsViewModel(applicationProvider.get(), userViewModelProvider.get(), booksCacheProvider.get(), userRepositoryProvider.get(), coroutineScopeProvider.get());
        createKidViewModelFactory = CreateKidViewModelFactory.create(booksCacheProvider, coroutineScopeProvider);
        parentProfileViewModelFactory = ParentProfileViewModelFactory.create(userViewModelProvider, booksCacheProvider);
        manageKidViewModelFactory = KidViewModelFactory.create(booksCacheProvider);
        onboardingViewModelFactory = OnboardingViewModelFactory.create(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksApiProvider, coroutineScopeProvider);
        loginViewModelFactory = app.di.setup.LoginViewModelFactory.create(applicationProvider, userViewModelProvider, billingRepositoryProvider, userRepositoryProvider, booksCacheProvider, coroutineScopeProvider);
        bookReaderViewModelFactory = BookReaderViewModelFactory.create(glideProvider, booksCacheProvider, coroutineScopeProvider);
        cardViewModelFactory = app.vm.card.CardViewModelFactory.create(booksCacheProvider);
        // Builds a new SearchViewModel on every get(), pulling the cards and user view-model
        // providers, the cards repository, BooksCache and a coroutine scope.
        searchViewModelProvider = () -> new SearchViewModel(cardsViewModelProvider.get(), userViewModelProvider.get(), cardsRepositoryProvider.get(), booksCacheProvider.get(), coroutineScopeProvider.get());
        manageCategoryViewModelFactory = ManageCategoryViewModelFactory.create(userViewModelProvider, cardsRepositoryProvider, booksCacheProvider, coroutineScopeProvider);
        // Gives the backpack view model the download manager and the work manager, so it works
        // against the same download state as the cards repository and the download worker.
        backpackViewModelFactory = app.backpack.BackpackViewModelFactory.create(booksCacheProvider, downloadManagerProvider, coroutineScopeProvider, workManagerProvider, applicationProvider);
        gameViewModelFactory = app.di.cache.GameViewModelFactory.create(booksCacheProvider);
        purchaseViewModelFactory = PurchaseViewModelFactory.create(billingRepositoryProvider, userViewModelProvider, coroutineScopeProvider);
        // The 18 is the expected entry count and matches the eighteen put calls below. Adding a
        // view model means adding a put here, or the ViewModelFactory will have no provider for
        // that class.
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(18);
        mapBuilder.put(HomeViewModel.class, homeViewModelFactory);
        mapBuilder.put(IntroViewModel.class, introViewModelFactory);
        mapBuilder.put(RegisterViewModel.class, registerViewModelProvider);
        mapBuilder.put(SettingsViewModel.class, settingsViewModelProvider);
        mapBuilder.put(CreateKidViewModel.class, createKidViewModelFactory);
        mapBuilder.put(ParentProfileViewModel.class, parentProfileViewModelFactory);
        mapBuilder.put(KidViewModel.class, manageKidViewModelFactory);
        mapBuilder.put(OnboardingViewModel.class, onboardingViewModelFactory);
        mapBuilder.put(LoginViewModel.class, loginViewModelFactory);
        mapBuilder.put(BookReaderViewModel.class, bookReaderViewModelFactory);
        // QuizViewModelFactory.getInstance() takes nothing from this graph, so the quiz view model
        // is built without any of the providers above. The same holds for CardStateViewModel
        // below.
        mapBuilder.put(QuizViewModel.class, QuizViewModelFactory.getInstance());
        mapBuilder.put(CardViewModel.class, cardViewModelFactory);
        mapBuilder.put(SearchViewModel.class, searchViewModelProvider);
        mapBuilder.put(ManageCategoryViewModel.class, manageCategoryViewModelFactory);
        mapBuilder.put(BackpackViewModel.class, backpackViewModelFactory);
        mapBuilder.put(app.di.cache.GameViewModel.class, gameViewModelFactory);
        mapBuilder.put(CardStateViewModel.class, CardStateViewModelFactory.getInstance());
        mapBuilder.put(PurchaseViewModel.class, purchaseViewModelFactory);
        // The map provider is final once built. Entries cannot be added after initialize()
        // returns.
        viewModelProvidersProvider = mapBuilder.build();
        // Must come after the map is built, because ViewModelFactoryProvideFactory receives the
        // finished map provider.
        viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvideFactory.create(viewModelProvidersProvider));
        cacheDataSourceFactoryProvider = DoubleCheck.provider(CacheDataSourceFactoryProvider.create(builder.cacheModule, cacheProvider, httpDataSourceFactoryProvider));
        // Assigned last because only downloadWorkerMap() reads it, and that runs only after
        // construction, when workerFactory() is called.
        bookDownloadWorkerFactoryProvider = BookDownloadWorkerFactory_Factory.create(glideProvider, gsonProvider, booksCacheProvider, downloadManagerProvider);
    }

    /**
     * Like the other private inject methods, it sets each dependency through a setter or a static
     * helper and returns the same instance, which the public inject ignores. Playback here reads
     * through the shared SimpleCache via cacheDataSourceFactoryProvider.
     */
    private AudioReaderFragment injectAudioReaderFragment(AudioReaderFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        AudioReaderFragmentInjector.setGlide(instance, this.glideProvider.get());
        AudioReaderFragmentInjector.setDataSourceFactory(instance, this.cacheDataSourceFactoryProvider.get());
        return instance;
    }

    /**
     * Sets only the audio controller. A BaseActivity gets no ViewModelFactory from this method.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance)
    {
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        return instance;
    }

    /**
     * Sets only the ViewModelFactory, not Glide or the audio controller.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * BookActivity gets the audio controller through its own setter and the ViewModelFactory
     * through BookActivityViewModelBinder. Both come from cached providers, so it shares them with
     * every other screen.
     */
    private BookActivity injectBookActivity(BookActivity instance)
    {
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        BookActivityViewModelBinder.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Receives four dependencies, the most of any fragment here: the view-model factory, Glide,
     * the sound player and the cached data source factory.
     */
    private BookReaderFragment injectBookReaderFragment(BookReaderFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        BookReaderFragmentInjector.setGlide(instance, this.glideProvider.get());
        BookReaderFragmentInjector.setSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        BookReaderFragmentInjector.setDataSourceFactory(instance, this.cacheDataSourceFactoryProvider.get());
        return instance;
    }

    /**
     * If nothing has asked for BooksCache yet, this get() builds it together with the context,
     * SharedPreferences and Gson it depends on.
     */
    private BooksApp injectBooksApp(BooksApp instance)
    {
        instance.setPreferences(this.booksCacheProvider.get());
        return instance;
    }

    /**
     * Fragments that play sounds and load images, such as this one and ManageKidFragment, get all
     * three shared objects: the factory, the audio controller and Glide.
     */
    private CreateKidFragment injectCreateKidFragment(CreateKidFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        instance.setGlide(this.glideProvider.get());
        return instance;
    }

    /**
     * The audio controller is set through GamePlayerFragmentInjector rather than a setter, but it
     * is the same cached SoundEffectPlayer.
     */
    private GamePlayerFragment injectGamePlayerFragment(GamePlayerFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        GamePlayerFragmentInjector.injectAudioController(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    /**
     * HomeFragment receives the factory, the audio controller and the Glide RequestManager. Its
     * view models come through the map entry keyed by HomeViewModel.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        HomeFragmentInjector.injectAudioController(instance, this.soundEffectPlayerProvider.get());
        HomeFragmentInjector.injectRequestManager(instance, this.glideProvider.get());
        return instance;
    }

    private IntroFragment injectIntroFragment(IntroFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        IntroFragmentInjector.setGlideRequests(instance, this.glideProvider.get());
        return instance;
    }

    private LoginFragment injectLoginFragment(LoginFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        return instance;
    }

    /**
     * MainActivity gets Glide but no ViewModelFactory from this method.
     */
    private MainActivity injectMainActivity(MainActivity instance)
    {
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        MainActivityInjector.setGlideRequests(instance, this.glideProvider.get());
        return instance;
    }

    private ManageCategoryFragment injectManageCategoryFragment(ManageCategoryFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        GlideFieldSetter.setGlide(instance, this.glideProvider.get());
        return instance;
    }

    private ManageKidFragment injectManageKidFragment(ManageKidFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        instance.setGlide(this.glideProvider.get());
        return instance;
    }

    /**
     * OnboardingActivity receives the ViewModelFactory through a helper class. The map holds the
     * OnboardingViewModel, LoginViewModel and IntroViewModel entries its screens use.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance)
    {
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        OnboardingActivityInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Sets only the shared audio controller, like SearchActivity below.
     */
    private ParentProfileActivity injectParentProfileActivity(ParentProfileActivity instance)
    {
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        return instance;
    }

    private ParentProfileFragment injectParentProfileFragment(ParentProfileFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        ParentProfileFragmentInjector.injectAudioController(instance, this.soundEffectPlayerProvider.get());
        ParentProfileFragmentInjector.injectRequestManager(instance, this.glideProvider.get());
        return instance;
    }

    /**
     * Sets only the factory. QuizViewModel's map entry comes from
     * QuizViewModelFactory.getInstance(), which takes no graph dependencies.
     */
    private QuizFragment injectQuizFragment(QuizFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        return instance;
    }

    private RegisterFragment injectRegisterFragment(RegisterFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        RegisterFragmentInjector.setAudioController(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SearchActivity injectSearchActivity(SearchActivity instance)
    {
        instance.setAudioController(this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SearchFragment injectSearchFragment(SearchFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        SearchFragmentInjector.injectRequestManager(instance, this.glideProvider.get());
        SearchFragmentInjector.injectAudioController(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    /**
     * The three Squeeze button methods each set only the shared audio controller through their
     * binder classes. They read nothing else from the graph.
     */
    private SqueezeAppCompatButton injectSqueezeAppCompatButton(SqueezeAppCompatButton instance)
    {
        SqueezeAppCompatButtonBinder.setAudioController(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SqueezeAppCompatImageButton injectSqueezeAppCompatImageButton(SqueezeAppCompatImageButton instance)
    {
        SqueezeAppCompatImageButtonBinder.setAudioController(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SqueezeProgressBarButton injectSqueezeProgressBarButton(SqueezeProgressBarButton instance)
    {
        SqueezeProgressBarButtonBinder.setAudioController(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    /**
     * Sets only the ViewModelFactory. PurchaseViewModel's map entry gives this screen access to
     * billing through that factory.
     */
    private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance)
    {
        instance.setViewModelFactory(this.viewModelFactoryProvider.get());
        return instance;
    }

    /**
     * Each public inject method forwards to its private counterpart and drops the returned
     * instance. The caller's object is filled in place.
     */
    @Override
    public void inject(SearchFragment searchFragment)
    {
        injectSearchFragment(searchFragment);
    }

    @Override
    public void inject(SubscribeFragment subscribeFragment)
    {
        injectSubscribeFragment(subscribeFragment);
    }

    @Override
    public void inject(AudioReaderFragment audioReaderFragment)
    {
        injectAudioReaderFragment(audioReaderFragment);
    }

    @Override
    public void inject(SearchActivity searchActivity)
    {
        injectSearchActivity(searchActivity);
    }

    @Override
    public void inject(BookReaderFragment bookReaderFragment)
    {
        injectBookReaderFragment(bookReaderFragment);
    }

    @Override
    public void inject(BookActivity bookActivity)
    {
        injectBookActivity(bookActivity);
    }

    @Override
    public void inject(SqueezeAppCompatImageButton squeezeAppCompatImageButton)
    {
        injectSqueezeAppCompatImageButton(squeezeAppCompatImageButton);
    }

    @Override
    public void inject(SqueezeAppCompatButton squeezeAppCompatButton)
    {
        injectSqueezeAppCompatButton(squeezeAppCompatButton);
    }

    @Override
    public void inject(QuizFragment quizFragment)
    {
        injectQuizFragment(quizFragment);
    }

    @Override
    public void inject(MainActivity mainActivity)
    {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(ParentProfileFragment parentProfileFragment)
    {
        injectParentProfileFragment(parentProfileFragment);
    }

    @Override
    public void inject(ManageKidFragment manageKidFragment)
    {
        injectManageKidFragment(manageKidFragment);
    }

    /**
     * Each call builds a new MapWorkerFactory over a fresh one-entry map. Every factory returned
     * still shares the same bookDownloadWorkerFactoryProvider and, through it, the cached Glide,
     * Gson, BooksCache and download manager.
     */
    @Override
    public MapWorkerFactory workerFactory()
    {
        return new MapWorkerFactory(downloadWorkerMap());
    }

    @Override
    public void inject(ManageCategoryFragment manageCategoryFragment)
    {
        injectManageCategoryFragment(manageCategoryFragment);
    }

    @Override
    public void inject(BaseActivity baseActivity)
    {
        injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(CreateKidFragment createKidFragment)
    {
        injectCreateKidFragment(createKidFragment);
    }

    @Override
    public void inject(OnboardingActivity onboardingActivity)
    {
        injectOnboardingActivity(onboardingActivity);
    }

    @Override
    public void inject(RegisterFragment registerFragment)
    {
        injectRegisterFragment(registerFragment);
    }

    @Override
    public void inject(LoginFragment loginFragment)
    {
        injectLoginFragment(loginFragment);
    }

    @Override
    public void inject(GamePlayerFragment gamePlayerFragment)
    {
        injectGamePlayerFragment(gamePlayerFragment);
    }

    /**
     * BooksApp only receives BooksCache, through setPreferences.
     */
    @Override
    public void inject(BooksApp booksApp)
    {
        injectBooksApp(booksApp);
    }

    @Override
    public void inject(SqueezeProgressBarButton squeezeProgressBarButton)
    {
        injectSqueezeProgressBarButton(squeezeProgressBarButton);
    }

    @Override
    public void inject(ParentProfileActivity parentProfileActivity)
    {
        injectParentProfileActivity(parentProfileActivity);
    }

    @Override
    public void inject(HomeFragment homeFragment)
    {
        injectHomeFragment(homeFragment);
    }

    @Override
    public void inject(IntroFragment introFragment)
    {
        injectIntroFragment(introFragment);
    }

    /**
     * Java picks the inject overload by the argument's declared type. A subclass passed through a
     * BaseFragment reference therefore gets only what injectBaseFragment sets.
     */
    @Override
    public void inject(BaseFragment baseFragment)
    {
        injectBaseFragment(baseFragment);
    }

    /**
     * Collects the eleven modules that initialize() reads. Only appModule has a setter, so the
     * other ten are always the defaults that build() creates.
     */
    public static final class Builder {
        private AppModule appModule;

        private NetworkModule networkModule;

        private DataModule dataModule;

        private RepositoryModule repositoryModule;

        private net.lorsator.books.app.books_m_vm.dagger2.modules.network.ApiModule apiModule;

        private CoroutineModule coroutineModule;

        private BooksRepositoryModule booksRepositoryModule;

        private WorkManagerModule workManagerModule;

        private CacheModule cacheModule;

        private ViewModelModule viewModelModule;

        private SensorModule sensorModule;

        /**
         * Private, so callers must go through AppComponent.builder().
         */
        private Builder()
        {
        }

        /**
         * Checks that appModule is set, then fills each missing module with a new default instance
         * and constructs the component. Calling it twice yields two independent graphs, each with
         * its own cached singletons.
         */
        public AppComponent build()
        {
            // AppModule cannot be defaulted, because the context and application providers come
            // from it. Without it, build() throws IllegalStateException naming the module class.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            } else {
                if (networkModule == null) {
                    networkModule = new NetworkModule();
                }
                if (dataModule == null) {
                    dataModule = new DataModule();
                }
                if (repositoryModule == null) {
                    repositoryModule = new RepositoryModule();
                }
                if (apiModule == null) {
                    apiModule = new net.lorsator.books.app.books_m_vm.dagger2.modules.network.ApiModule();
                }
                if (coroutineModule == null) {
                    coroutineModule = new CoroutineModule();
                }
                if (booksRepositoryModule == null) {
                    booksRepositoryModule = new BooksRepositoryModule();
                }
                if (workManagerModule == null) {
                    workManagerModule = new WorkManagerModule();
                }
                if (cacheModule == null) {
                    cacheModule = new CacheModule();
                }
                if (viewModelModule == null) {
                    viewModelModule = new ViewModelModule();
                }
                if (sensorModule == null) {
                    sensorModule = new SensorModule();
                }
                // Passes this builder so initialize() can read the now non-null module fields
                // directly.
                return new AppComponent(this);
            }
        }

        /**
         * Rejects null immediately with Preconditions.checkNotNull, which throws
         * NullPointerException, rather than waiting for build(). A second call replaces the
         * earlier module.
         */
        public Builder appModule(AppModule appModule)
        {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }
    }
}
