package app.vm.quiz;

import f.a.d_2;

public final class QuizViewModelFactory implements d_2<QuizViewModel> {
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
