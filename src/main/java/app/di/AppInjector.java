/*
 * Declares the members-injection entry points of the app's dependency component, plus one
 * accessor. Each inject overload fills the injected fields of the object passed in. Java picks the
 * overload by the argument's static type, so the declared type decides which fields are filled. A
 * screen passed as BaseFragment gets only the fields that BaseFragment and its supertypes declare,
 * not those of its own class.
 */
package app.di;

import app.audio.ui.BaseActivity;
import app.audio.ui.BaseFragment;
import app.work.factory.MapWorkerFactory;

import net.lorsator.books.app.books_views.features.book.BookActivity;
import net.lorsator.books.app.books_views.features.book.audioreader.AudioReaderFragment;
import net.lorsator.books.app.books_views.features.book.bookreader.BookReaderFragment;
import net.lorsator.books.app.books_views.features.book.quiz.QuizFragment;
import net.lorsator.books.app.books_views.features.categories.ManageCategoryFragment;
import net.lorsator.books.app.books_views.features.child.create.CreateKidFragment;
import net.lorsator.books.app.books_views.features.child.manage.ManageKidFragment;
import net.lorsator.books.app.books_views.features.game.GamePlayerFragment;
import net.lorsator.books.app.books_views.features.home.HomeFragment;
import net.lorsator.books.app.books_views.features.main.MainActivity;
import net.lorsator.books.app.books_views.features.onboarding.OnboardingActivity;
import net.lorsator.books.app.books_views.features.onboarding.intro.IntroFragment;
import net.lorsator.books.app.books_views.features.onboarding.login.LoginFragment;
import net.lorsator.books.app.books_views.features.onboarding.register.RegisterFragment;
import net.lorsator.books.app.books_views.features.parent.ParentProfileActivity;
import net.lorsator.books.app.books_views.features.parent.ParentProfileFragment;
import net.lorsator.books.app.books_views.features.search.SearchActivity;
import net.lorsator.books.app.books_views.features.search.SearchFragment;
import net.lorsator.books.app.books_views.features.subscribe.SubscribeFragment;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatButton;
import net.lorsator.books.app.books_views.views.SqueezeAppCompatImageButton;
import net.lorsator.books.app.books_views.views.SqueezeProgressBarButton;

/**
 * The app's component, as its callers see it: members injection and the worker factory.
 */
public interface AppInjector {
    void inject(SearchFragment searchFragment);

    void inject(SubscribeFragment subscribeFragment);

    void inject(AudioReaderFragment audioReaderFragment);

    void inject(SearchActivity searchActivity);

    void inject(BookReaderFragment bookReaderFragment);

    void inject(BookActivity bookActivity);

    /**
     * A custom view is injected like any other object: its fields stay unset until this call has
     * run on the instance.
     */
    void inject(SqueezeAppCompatImageButton squeezeAppCompatImageButton);

    void inject(SqueezeAppCompatButton squeezeAppCompatButton);

    void inject(QuizFragment quizFragment);

    void inject(MainActivity mainActivity);

    void inject(ParentProfileFragment parentProfileFragment);

    void inject(ManageKidFragment manageKidFragment);

    /**
     * The only member that returns an object instead of filling one: the component's
     * MapWorkerFactory.
     */
    MapWorkerFactory workerFactory();

    void inject(ManageCategoryFragment manageCategoryFragment);

    /**
     * Covers BaseActivity itself. An object that reaches this overload gets only the fields
     * declared up BaseActivity's superclass chain, so a subclass with injected fields of its own
     * needs its own overload.
     */
    void inject(BaseActivity baseActivity);

    void inject(CreateKidFragment createKidFragment);

    void inject(OnboardingActivity onboardingActivity);

    void inject(RegisterFragment registerFragment);

    void inject(LoginFragment loginFragment);

    void inject(GamePlayerFragment gamePlayerFragment);

    void inject(BooksApp booksApp);

    void inject(SqueezeProgressBarButton squeezeProgressBarButton);

    void inject(ParentProfileActivity parentProfileActivity);

    void inject(HomeFragment homeFragment);

    void inject(IntroFragment introFragment);

    /**
     * Same rule as for BaseActivity: a fragment typed as BaseFragment at the call gets only
     * BaseFragment's fields.
     */
    void inject(BaseFragment baseFragment);
}
