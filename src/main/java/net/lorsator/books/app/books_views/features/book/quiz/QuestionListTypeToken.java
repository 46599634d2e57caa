/*
 * Subclassing TypeToken records List of Question subtypes as a generic supertype, which Gson reads
 * at runtime for deserialising.
 */
package net.lorsator.books.app.books_views.features.book.quiz;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Question;

public final class QuestionListTypeToken extends TypeToken<List<? extends Question>> {
    QuestionListTypeToken() {
    }
}
