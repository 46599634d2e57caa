package net.lorsator.books.app.books_m_vm.data.models.data

import android.content.Context
import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * Model of a kid
 *
 */
data class Kid(val id: String,
               var name: String,
               var age: Int = DEFAULT_AGE,
               var profileImagePath: String? = null) {

    companion object {

        /**
         * The number of age options to be shown
         */
        const val NUMBER_OF_AGE_OPTIONS = 9

        /**
         * The minimum age of the kids
         */
        const val AGE_MIN = 2

        /**
         * The maximum age of the kids
         */
        const val AGE_MAX = 10

        /**
         * The default age in case of kids registration (parameter age is missing)
         */
        const val DEFAULT_AGE = 4
    }

    @SerializedName("disabledCategories")
    val disabledCategories = arrayListOf<Category>()

    @SerializedName("disabledBooksIds")
    val disabledBooksIds = HashSet<String>()

    val disabledBookIdsAsString : String get() {
        return disabledBooksIds.joinToString()
    }

    val disabledCategoriesIdsAsString : String get() {
        return disabledCategories.distinct().map { it.id }.joinToString()
    }

    fun getProfileImageUri(context: Context) : Uri?{
        val profileImagePath = profileImagePath
        return if(profileImagePath == null || profileImagePath.isEmpty()){
            null
        }else{
            val localFile = File(context.getExternalFilesDir(null), profileImagePath)
            if(!localFile.exists()){
                null
            }else{
                Uri.fromFile(localFile)
            }
        }
    }

}
