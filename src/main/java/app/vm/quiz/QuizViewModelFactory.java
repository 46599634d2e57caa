/*
 * Gives Dagger one shared factory for QuizViewModel, which has no dependencies. Each get() call
 * still returns a new view model.
 */
package app.vm.quiz;

import dagger.internal.Factory;

public final class QuizViewModelFactory implements Factory<QuizViewModel> {
    private static final QuizViewModelFactory instance = new QuizViewModelFactory();

    public static QuizViewModelFactory getInstance() {
        return instance;
    }

    public static final QuizViewModel newInstance() {
        return new QuizViewModel();
    }

    @Override
    public QuizViewModel get() {
        return newInstance();
    }
}
