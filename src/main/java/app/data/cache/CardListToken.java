/*
 * Gson type token whose anonymous-free subclass captures List<? extends Card>, letting a JSON
 * array be deserialized into cards.
 */
package app.data.cache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;

public final class CardListToken extends TypeToken<List<? extends Card>> {
    CardListToken() {
    }
}
