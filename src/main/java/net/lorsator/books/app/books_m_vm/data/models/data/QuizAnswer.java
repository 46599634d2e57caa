/*
 * Holds one quiz answer's text and correctness, plus an id that each constructor call fills with a
 * new random UUID.
 */
package net.lorsator.books.app.books_m_vm.data.models.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.UUID;

public final class QuizAnswer {
    private final String id;
    /**
     * Gson maps the JSON key is_correct onto this field.
     */
    @SerializedName("is_correct")
    private final boolean isCorrect;
    private final String text;

    public QuizAnswer() {
        this(null, false, 3, null);
    }

    public QuizAnswer(String text, boolean isCorrect) {
        this.text = text;
        this.isCorrect = isCorrect;
        this.id = UUID.randomUUID().toString();
    }

    public QuizAnswer(String text, boolean isCorrect, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of mask replaces text with null and bit 2 replaces isCorrect with false; the
        // no-arg constructor passes 3, giving null text, false and a fresh id.
        this((mask & 1) != 0 ? null : text, (mask & 2) != 0 ? false : isCorrect);
    }

    public final String getId() {
        return this.id;
    }

    public final String getText() {
        return this.text;
    }

    public final boolean isCorrect() {
        return this.isCorrect;
    }
}
