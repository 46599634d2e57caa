/*
 * Gson type token capturing List<? extends Kid> so a cached JSON array can be read back as kids.
 */
package app.data.cache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.lorsator.books.app.books_m_vm.data.models.data.Kid;

public final class KidListToken extends TypeToken<List<? extends Kid>> {
    KidListToken() {
    }
}
