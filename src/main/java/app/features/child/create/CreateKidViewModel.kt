/*
 * Holds form values for a new kid, with age defaulting to Kid.DEFAULT_AGE. On createKid, it stores
 * the kid in the cache and then marks it as selected.
 */
package app.features.child.create

import androidx.lifecycle.ViewModel
import app.data.cache.BooksCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lorsator.books.app.books_m_vm.data.models.data.Kid

class CreateKidViewModel(
    private val booksCache: BooksCache,
    private val coroutineScope: CoroutineScope,
) : ViewModel(){
    var kidName: String = ""
    var kidAvatar: String = ""
    var age: Int = Kid.DEFAULT_AGE

    /**
     * Returns the launched Job, and both cache writes run in order inside it.
     */
    fun createKid(kid:Kid) =
        coroutineScope.launch {
            booksCache.createOrUpdateKid(kid)
            booksCache.saveSelectedKid(kid)
        }

}
