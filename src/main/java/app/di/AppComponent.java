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
import app.core.di.modules.ProvideApplicationFactory;
import app.core.di.modules.ProvideContextFactory;
import app.core.di.modules.ProvideSharedPreferencesFactory;
import books.repository.di.BooksRepositoryModule;
import app.core.di.modules.billing.ProvideBillingRepositoryFactory;
import app.books.inject.coroutines.CoroutineModule;
import app.books.inject.coroutines.CoroutineScopeFactory;
import app.books.inject.data.DataModule;
import app.core.di.modules.data.ProvideAppPreferencesFactory;
import app.core.di.modules.data.ProvideCardsRepositoryFactory;
import app.core.di.modules.data.ProvideLicensesRepositoryFactory;
import app.core.di.modules.data.ProvideUserRepositoryFactory;
import player.cache.di.CacheModule;
import app.core.di.modules.player.ProvideCacheDataSourceFactoryFactory;
import app.core.di.modules.player.ProvideCacheFactory;
import app.core.di.modules.player.ProvideDatabaseProviderFactory;
import app.core.di.modules.player.ProvideDownloadManagerFactory;
import app.core.di.modules.player.ProvideHttpDataSourceFactoryFactory;
import sensor.di.SensorManagerProvider;
import sensor.di.SensorModule;
import app.core.di.modules.services.ProvideBookDownloaderFactory;
import app.core.di.modules.services.ProvideShakeDetectorFactory;
import app.core.di.modules.services.ProvideSubscriptionStatusFactory;
import viewmodel.di.ViewModelModule;
import app.core.di.modules.sound.ProvideSoundEffectPlayerFactory;
import app.books.inject.repository.RepositoryModule;
import app.core.di.modules.work.ChildWorkerFactory;
import app.work.factory.MapWorkerFactory;
import app.work.factory.WorkManagerModule;
import app.work.factory.WorkManagerProvideFactory;
import app.core.di.viewmodel.ViewModelFactory;
import app.viewmodel.factory.ViewModelFactoryProvideFactory;
import app.core.storage.prefs.AppPreferences;
import app.core.viewmodels.account.AccountViewModel;
import app.core.viewmodels.account.AccountViewModel_Factory;
import app.core.viewmodels.account.licenses.LicensesViewModel;
import app.core.viewmodels.account.licenses.LicensesViewModel_Factory;
import app.core.viewmodels.book.BookViewModel;
import app.core.viewmodels.book.BookViewModel_Factory;
import app.core.viewmodels.book.audio.AudioReaderViewModel;
import app.core.viewmodels.book.audio.AudioReaderViewModel_Factory;
import app.vm.quiz.QuizViewModel;
import app.core.viewmodels.book.quiz.QuizViewModel_Factory;
import app.bookreader.BookReaderViewModel;
import app.core.viewmodels.book.reader.BookReaderViewModel_Factory;
import app.categories.ManageCategoryViewModel;
import app.core.viewmodels.categories.ManageCategoryViewModel_Factory;
import app.core.viewmodels.downloads.DownloadsViewModel;
import app.core.viewmodels.downloads.DownloadsViewModel_Factory;
import app.di.home.HomeViewModel;
import app.core.viewmodels.home.HomeViewModel_Factory;
import app.features.child.create.CreateKidViewModel;
import app.core.viewmodels.kids.create.CreateKidViewModel_Factory;
import app.core.viewmodels.kids.manage.ManageKidViewModel;
import app.core.viewmodels.kids.manage.ManageKidViewModel_Factory;
import app.core.viewmodels.library.LibraryViewModel;
import app.core.viewmodels.library.LibraryViewModel_Factory;
import app.di.setup.LoginViewModel;
import app.core.viewmodels.login.LoginViewModel_Factory;
import app.di.menu.OnboardingViewModel;
import app.core.viewmodels.onboarding.OnboardingViewModel_Factory;
import app.core.viewmodels.parent.ParentProfileViewModel;
import app.core.viewmodels.parent.ParentProfileViewModel_Factory;
import app.di.purchase.PurchaseViewModel;
import app.core.viewmodels.purchase.PurchaseViewModel_Factory;
import app.features.register.RegisterViewModel;
import app.core.viewmodels.register.RegisterViewModel_Factory;
import app.search.viewmodel.SearchViewModel;
import app.core.viewmodels.search.SearchViewModel_Factory;
import app.core.viewmodels.subscribe.SubscribeViewModel;
import app.core.viewmodels.subscribe.SubscribeViewModel_Factory;
import app.di.ui.base.BaseActivity;
import app.di.ui.base.BaseActivity_MembersInjector;
import app.audio.ui.BaseFragment;
import app.di.ui.base.BaseFragment_MembersInjector;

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
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.LicensesRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.SoundEffectPlayer;
import net.lorsator.books.app.books_m_vm.data.repositories.UserRepository;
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

public final class AppComponent implements AppInjector {
    private HomeViewModel_Factory homeViewModelFactory;

    private Provider<LicensesRepository> licensesRepositoryProvider;

    private LicensesViewModel_Factory licensesViewModelFactory;

    private LoginViewModel_Factory loginViewModelFactory;

    private RegisterViewModel_Factory registerViewModelFactory;

    private CreateKidViewModel_Factory createKidViewModelFactory;

    private ParentProfileViewModel_Factory parentProfileViewModelFactory;

    private ManageKidViewModel_Factory manageKidViewModelFactory;

    private AccountViewModel_Factory accountViewModelFactory;

    private OnboardingViewModel_Factory onboardingViewModelFactory;

    private BookReaderViewModel_Factory bookReaderViewModelFactory;

    private BookViewModel_Factory bookViewModelFactory;

    private LibraryViewModel_Factory libraryViewModelFactory;

    private SearchViewModel_Factory searchViewModelFactory;

    private DownloadsViewModel_Factory downloadsViewModelFactory;

    private ManageCategoryViewModel_Factory manageCategoryViewModelFactory;

    private PurchaseViewModel_Factory purchaseViewModelFactory;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<com.google.android.exoplayer2.upstream.DataSource.Factory> cacheDataSourceFactoryProvider;

    private BookDownloadWorkerFactory bookDownloadWorkerFactoryProvider;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<Gson> gsonProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    private Provider<com.bumptech.glide.RequestManager> glideProvider;

    private Provider<Application> applicationProvider;

    private Provider<Interceptor> authInterceptorProvider;

    private Provider<NetworkInterceptor> networkInterceptorProvider;

    private Provider<OkHttpClient> httpClientProvider;

    private Provider<BooksApi> booksApiProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private CoroutineScopeFactory coroutineScopeProvider;

    private Provider<BillingRepository> billingRepositoryProvider;

    private SubscribeViewModel_Factory subscribeViewModelFactory;

    private Provider<WorkManager> workManagerProvider;

    private Provider<ExoDatabaseProvider> databaseProviderProvider;

    private Provider<SimpleCache> cacheProvider;

    private Provider<DefaultHttpDataSourceFactory> httpDataSourceFactoryProvider;

    private Provider<DownloadManager> downloadManagerProvider;

    private Provider<CardsRepository> cardsRepositoryProvider;

    private ProvideSubscriptionStatusFactory subscriptionStatusProvider;

    private ProvideBookDownloaderFactory bookDownloaderProvider;

    private Provider<SensorManager> sensorManagerProvider;

    private ProvideShakeDetectorFactory shakeDetectorProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    private AppComponent(Builder builder)
    {
        initialize(builder);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    private Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> downloadWorkerMap()
    {
        return ImmutableMap.of(BookDownloadWorker.class, this.bookDownloadWorkerFactoryProvider);
    }

    private void initialize(Builder builder)
    {
        contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
        sharedPreferencesProvider = DoubleCheck.provider(ProvideSharedPreferencesFactory.create(builder.appModule, contextProvider));
        gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(builder.networkModule));
        appPreferencesProvider = DoubleCheck.provider(ProvideAppPreferencesFactory.create(builder.dataModule, sharedPreferencesProvider, gsonProvider));
        soundEffectPlayerProvider = DoubleCheck.provider(ProvideSoundEffectPlayerFactory.create(builder.repositoryModule, appPreferencesProvider, contextProvider));
        glideProvider = DoubleCheck.provider(ProvideGlideFactory.create(builder.networkModule, contextProvider));
        applicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));
        authInterceptorProvider = DoubleCheck.provider(ProvideAuthInterceptorFactory.create(builder.networkModule, appPreferencesProvider));
        networkInterceptorProvider = DoubleCheck.provider(ProvideNetworkInterceptorFactory.create(builder.networkModule, contextProvider));
        httpClientProvider = DoubleCheck.provider(ProvideHttpClientFactory.create(builder.apiModule, applicationProvider, authInterceptorProvider, networkInterceptorProvider));
        booksApiProvider = DoubleCheck.provider(ProvideApiFactory.create(builder.apiModule, gsonProvider, httpClientProvider));
        userRepositoryProvider = DoubleCheck.provider(ProvideUserRepositoryFactory.create(builder.dataModule, booksApiProvider, appPreferencesProvider));
        coroutineScopeProvider = CoroutineScopeFactory.create(builder.coroutineModule);
        billingRepositoryProvider = DoubleCheck.provider(ProvideBillingRepositoryFactory.create(builder.booksRepositoryModule, contextProvider, appPreferencesProvider, userRepositoryProvider, coroutineScopeProvider));
        subscribeViewModelFactory = SubscribeViewModel_Factory.create(billingRepositoryProvider);
        workManagerProvider = DoubleCheck.provider(WorkManagerProvideFactory.create(builder.workManagerModule, contextProvider));
        databaseProviderProvider = DoubleCheck.provider(ProvideDatabaseProviderFactory.create(builder.cacheModule, contextProvider));
        cacheProvider = DoubleCheck.provider(ProvideCacheFactory.create(builder.cacheModule, contextProvider, databaseProviderProvider));
        httpDataSourceFactoryProvider = DoubleCheck.provider(ProvideHttpDataSourceFactoryFactory.create(builder.cacheModule));
        downloadManagerProvider = DoubleCheck.provider(ProvideDownloadManagerFactory.create(builder.cacheModule, contextProvider, databaseProviderProvider, cacheProvider, httpDataSourceFactoryProvider));
        cardsRepositoryProvider = DoubleCheck.provider(ProvideCardsRepositoryFactory.create(builder.dataModule, booksApiProvider, contextProvider, workManagerProvider, downloadManagerProvider, appPreferencesProvider, glideProvider, coroutineScopeProvider));
        subscriptionStatusProvider = ProvideSubscriptionStatusFactory.create(builder.viewModelModule, appPreferencesProvider, billingRepositoryProvider);
        bookDownloaderProvider = ProvideBookDownloaderFactory.create(builder.viewModelModule, cardsRepositoryProvider, subscriptionStatusProvider, workManagerProvider, appPreferencesProvider, coroutineScopeProvider);
        sensorManagerProvider = DoubleCheck.provider(SensorManagerProvider.create(builder.sensorModule, contextProvider));
        shakeDetectorProvider = ProvideShakeDetectorFactory.create(builder.viewModelModule, sensorManagerProvider);
        connectivityManagerProvider = DoubleCheck.provider(ProvideConnectivityManagerFactory.create(builder.apiModule, contextProvider));
        homeViewModelFactory = HomeViewModel_Factory.create(bookDownloaderProvider, subscriptionStatusProvider, shakeDetectorProvider, cardsRepositoryProvider, appPreferencesProvider, connectivityManagerProvider, coroutineScopeProvider);
        licensesRepositoryProvider = DoubleCheck.provider(ProvideLicensesRepositoryFactory.create(builder.dataModule, booksApiProvider));
        licensesViewModelFactory = LicensesViewModel_Factory.create(subscriptionStatusProvider, licensesRepositoryProvider, coroutineScopeProvider);
        loginViewModelFactory = LoginViewModel_Factory.create(applicationProvider, subscriptionStatusProvider, billingRepositoryProvider, userRepositoryProvider, coroutineScopeProvider);
        registerViewModelFactory = RegisterViewModel_Factory.create(applicationProvider, subscriptionStatusProvider, appPreferencesProvider, userRepositoryProvider, coroutineScopeProvider);
        createKidViewModelFactory = CreateKidViewModel_Factory.create(appPreferencesProvider, coroutineScopeProvider);
        parentProfileViewModelFactory = ParentProfileViewModel_Factory.create(subscriptionStatusProvider, appPreferencesProvider);
        manageKidViewModelFactory = ManageKidViewModel_Factory.create(appPreferencesProvider);
        accountViewModelFactory = AccountViewModel_Factory.create(applicationProvider, subscriptionStatusProvider, billingRepositoryProvider, userRepositoryProvider, booksApiProvider, coroutineScopeProvider);
        onboardingViewModelFactory = OnboardingViewModel_Factory.create(applicationProvider, subscriptionStatusProvider, billingRepositoryProvider, userRepositoryProvider, appPreferencesProvider, coroutineScopeProvider);
        bookReaderViewModelFactory = BookReaderViewModel_Factory.create(glideProvider, appPreferencesProvider, coroutineScopeProvider);
        bookViewModelFactory = BookViewModel_Factory.create(appPreferencesProvider);
        libraryViewModelFactory = LibraryViewModel_Factory.create(bookDownloaderProvider, subscriptionStatusProvider, cardsRepositoryProvider, appPreferencesProvider, coroutineScopeProvider);
        searchViewModelFactory = SearchViewModel_Factory.create(subscriptionStatusProvider, cardsRepositoryProvider, appPreferencesProvider, coroutineScopeProvider);
        downloadsViewModelFactory = DownloadsViewModel_Factory.create(appPreferencesProvider, downloadManagerProvider, coroutineScopeProvider, workManagerProvider, applicationProvider);
        manageCategoryViewModelFactory = ManageCategoryViewModel_Factory.create(appPreferencesProvider);
        purchaseViewModelFactory = PurchaseViewModel_Factory.create(billingRepositoryProvider, subscriptionStatusProvider, coroutineScopeProvider);
        MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(19);
        mapBuilder.put(SubscribeViewModel.class, subscribeViewModelFactory);
        mapBuilder.put(HomeViewModel.class, homeViewModelFactory);
        mapBuilder.put(LicensesViewModel.class, licensesViewModelFactory);
        mapBuilder.put(LoginViewModel.class, loginViewModelFactory);
        mapBuilder.put(RegisterViewModel.class, registerViewModelFactory);
        mapBuilder.put(CreateKidViewModel.class, createKidViewModelFactory);
        mapBuilder.put(ParentProfileViewModel.class, parentProfileViewModelFactory);
        mapBuilder.put(ManageKidViewModel.class, manageKidViewModelFactory);
        mapBuilder.put(AccountViewModel.class, accountViewModelFactory);
        mapBuilder.put(OnboardingViewModel.class, onboardingViewModelFactory);
        mapBuilder.put(BookReaderViewModel.class, bookReaderViewModelFactory);
        mapBuilder.put(QuizViewModel.class, QuizViewModel_Factory.create());
        mapBuilder.put(BookViewModel.class, bookViewModelFactory);
        mapBuilder.put(LibraryViewModel.class, libraryViewModelFactory);
        mapBuilder.put(SearchViewModel.class, searchViewModelFactory);
        mapBuilder.put(DownloadsViewModel.class, downloadsViewModelFactory);
        mapBuilder.put(ManageCategoryViewModel.class, manageCategoryViewModelFactory);
        mapBuilder.put(AudioReaderViewModel.class, AudioReaderViewModel_Factory.create());
        mapBuilder.put(PurchaseViewModel.class, purchaseViewModelFactory);
        viewModelProvidersProvider = mapBuilder.build();
        viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactoryProvideFactory.create(viewModelProvidersProvider));
        cacheDataSourceFactoryProvider = DoubleCheck.provider(ProvideCacheDataSourceFactoryFactory.create(builder.cacheModule, cacheProvider, httpDataSourceFactoryProvider));
        bookDownloadWorkerFactoryProvider = BookDownloadWorkerFactory.create(glideProvider, gsonProvider, appPreferencesProvider, downloadManagerProvider);
    }

    private AudioReaderFragment injectAudioReaderFragment(AudioReaderFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        AudioReaderFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        AudioReaderFragment_MembersInjector.injectDataSourceFactory(instance, this.cacheDataSourceFactoryProvider.get());
        return instance;
    }

    private BaseActivity injectBaseActivity(BaseActivity instance)
    {
        BaseActivity_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private BaseFragment injectBaseFragment(BaseFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        return instance;
    }

    private BookActivity injectBookActivity(BookActivity instance)
    {
        BaseActivity_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        BookActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        return instance;
    }

    private BookReaderFragment injectBookReaderFragment(BookReaderFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        BookReaderFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        BookReaderFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        BookReaderFragment_MembersInjector.injectDataSourceFactory(instance, this.cacheDataSourceFactoryProvider.get());
        return instance;
    }

    private BooksApp injectBooksApp(BooksApp instance)
    {
        BooksApp_MembersInjector.injectPreferences(instance, this.appPreferencesProvider.get());
        return instance;
    }

    private CreateKidFragment injectCreateKidFragment(CreateKidFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        CreateKidFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        CreateKidFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        return instance;
    }

    private GamePlayerFragment injectGamePlayerFragment(GamePlayerFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        GamePlayerFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        HomeFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        HomeFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        return instance;
    }

    private IntroFragment injectIntroFragment(IntroFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        IntroFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        return instance;
    }

    private LoginFragment injectLoginFragment(LoginFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        LoginFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private MainActivity injectMainActivity(MainActivity instance)
    {
        BaseActivity_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        MainActivity_MembersInjector.injectGlide(instance, this.glideProvider.get());
        return instance;
    }

    private ManageCategoryFragment injectManageCategoryFragment(ManageCategoryFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        ManageCategoryFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        return instance;
    }

    private ManageKidFragment injectManageKidFragment(ManageKidFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        ManageKidFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        ManageKidFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        return instance;
    }

    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance)
    {
        BaseActivity_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        OnboardingActivity_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        return instance;
    }

    private ParentProfileActivity injectParentProfileActivity(ParentProfileActivity instance)
    {
        BaseActivity_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private ParentProfileFragment injectParentProfileFragment(ParentProfileFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        ParentProfileFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        ParentProfileFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        return instance;
    }

    private QuizFragment injectQuizFragment(QuizFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        return instance;
    }

    private RegisterFragment injectRegisterFragment(RegisterFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        RegisterFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SearchActivity injectSearchActivity(SearchActivity instance)
    {
        BaseActivity_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SearchFragment injectSearchFragment(SearchFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        SearchFragment_MembersInjector.injectGlide(instance, this.glideProvider.get());
        SearchFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SqueezeAppCompatButton injectSqueezeAppCompatButton(SqueezeAppCompatButton instance)
    {
        SqueezeAppCompatButton_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SqueezeAppCompatImageButton injectSqueezeAppCompatImageButton(SqueezeAppCompatImageButton instance)
    {
        SqueezeAppCompatImageButton_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SqueezeProgressBarButton injectSqueezeProgressBarButton(SqueezeProgressBarButton instance)
    {
        SqueezeProgressBarButton_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        return instance;
    }

    private SubscribeFragment injectSubscribeFragment(SubscribeFragment instance)
    {
        BaseFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        return instance;
    }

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

    @Override
    public void inject(BaseFragment baseFragment)
    {
        injectBaseFragment(baseFragment);
    }

    public static final class Builder {
        private AppModule appModule;

        private NetworkModule networkModule;

        private DataModule dataModule;

        private RepositoryModule repositoryModule;

        private ApiModule apiModule;

        private CoroutineModule coroutineModule;

        private BooksRepositoryModule booksRepositoryModule;

        private WorkManagerModule workManagerModule;

        private CacheModule cacheModule;

        private ViewModelModule viewModelModule;

        private SensorModule sensorModule;

        private Builder()
        {
        }

        public AppInjector build()
        {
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
                    apiModule = new ApiModule();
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
                return new AppComponent(this);
            }
        }

        public Builder appModule(AppModule appModule)
        {
            Preconditions.checkNotNull(appModule);
            this.appModule = appModule;
            return this;
        }
    }
}
