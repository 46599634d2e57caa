/*
 * Gives Dagger one shared factory for CardStateViewModel, which has no dependencies. Both get()
 * and newInstance still create a new view model on every call.
 */
package app.vm.cardstate;

import dagger.internal.Factory;

public final class CardStateViewModelFactory implements Factory<CardStateViewModel> {
    private static final CardStateViewModelFactory instance = new CardStateViewModelFactory();

    public static CardStateViewModelFactory getInstance() {
        return instance;
    }

    public static final CardStateViewModel newInstance() {
        return new CardStateViewModel();
    }

    @Override
    public CardStateViewModel get() {
        return newInstance();
    }
}
