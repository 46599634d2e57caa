/*
 * Holds a quiz's question list, the index of the current question and the running score in an
 * Android ViewModel, so they outlive configuration changes. Callers move the index and change the
 * score through the setters.
 */
package app.vm.quiz;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Question;

public final class QuizViewModel extends ViewModel {
    public List<Question> questions;
    /**
     * Both values start at 0. The setters accept any int and do not check it against the number of
     * questions.
     */
    private int currentIndex;
    private int score;

    public final int getScore() {
        return this.score;
    }

    public final int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * The questions must be set before this is read. Until then it throws an
     * uninitialized-property exception instead of returning null.
     */
    public final List<Question> getQuestions() {
        List<Question> list = this.questions;
        if (list != null) {
            return list;
        }
        Intrinsics.throwUninitializedPropertyAccessException("questions");
        throw null;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public final void setQuestions(List<Question> questions) {
        Intrinsics.checkNotNullParameter(questions, "<set-?>");
        this.questions = questions;
    }
}
