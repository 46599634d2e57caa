package app.vm.cardstate;

import f.a.d_2;

public final class CardStateViewModelFactory implements d_2<CardStateViewModel> {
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
