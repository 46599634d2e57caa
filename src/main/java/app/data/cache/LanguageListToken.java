/*
 * Gson type token capturing List<? extends Language>; its package-private constructor limits
 * creation to the cache package.
 */
package app.data.cache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Language;

public final class LanguageListToken extends TypeToken<List<? extends Language>> {
    LanguageListToken() {
    }
}
