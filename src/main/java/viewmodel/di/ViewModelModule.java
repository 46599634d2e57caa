/*
 * Holds the construction logic for the three shared view models. Each method calls a constructor
 * directly, so every call yields a new object and the module caches nothing. The provider classes
 * in this package call these methods and check the results for null.
 */
package viewmodel.di;

import android.hardware.SensorManager;

import androidx.work.WorkManager;

import app.data.cache.BooksCache;

import kotlinx.coroutines.CoroutineScope;

import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.CardsViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.ICardsViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IShakeViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.IUserViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.ShakeViewModel;
import net.lorsator.books.app.books_m_vm.data.models.shared_viewmodels.UserViewModel;
import net.lorsator.books.app.books_m_vm.data.repositories.BillingRepository;
import net.lorsator.books.app.books_m_vm.data.repositories.CardsRepository;

public final class ViewModelModule {
    /**
     * The arguments reach CardsViewModel in the order they arrive, including the user view model,
     * so cards logic can see user state.
     */
    public final ICardsViewModel createCardsViewModel(CardsRepository cardsRepository, IUserViewModel userViewModel, WorkManager workManager, BooksCache booksCache, CoroutineScope coroutineScope) {
        return new CardsViewModel(cardsRepository, userViewModel, workManager, booksCache, coroutineScope);
    }

    public final IUserViewModel createUserViewModel(BooksCache booksCache, BillingRepository purchaseRepository) {
        return new UserViewModel(booksCache, purchaseRepository);
    }

    /**
     * Only the SensorManager is supplied here, which makes this the one view model that needs no
     * repository or cache.
     */
    public final IShakeViewModel createShakeViewModel(SensorManager sensorManager) {
        // second constructor argument is left to its default value
        return new ShakeViewModel(sensorManager);
    }
}
