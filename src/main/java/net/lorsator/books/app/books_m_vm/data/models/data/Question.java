/*
 * Holds a question's text and its list of answers; only the answers have a setter, and both fields
 * start as null.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import java.util.List;

public final class Question {
    private List<QuizAnswer> answers;
    private String text;

    public final List<QuizAnswer> getAnswers() {
        return this.answers;
    }

    public final String getText() {
        return this.text;
    }

    public final void setAnswers(List<QuizAnswer> answers) {
        this.answers = answers;
    }
}
