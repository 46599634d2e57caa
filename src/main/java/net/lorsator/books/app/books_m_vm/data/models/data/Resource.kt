/*
 * Pairs a Status with optional data, message and code; callers build instances through the
 * companion factories, which fix the status per case.
 */
package net.lorsator.books.app.books_m_vm.data.models.data

import net.lorsator.books.app.books_m_vm.data.models.data.Status.*

/**
 * Wrapper for data fetched with a status of the network transaction and message
 */
class Resource<out T> constructor(val status: Status, val data: T?, val message: String?, val code: Int?) {



    companion object {

        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return Resource(SUCCESS, data, null, null)
        }

        @JvmStatic
        fun <T> success(data: T?, code: Int?): Resource<T> {
            return Resource(SUCCESS, data, null, code)
        }

        @JvmStatic
        fun <T> error(msg: String?, data: T? = null, code: Int = -1): Resource<T> {

            return Resource(ERROR, data, msg, code)
        }

        @JvmStatic
        fun <T> loading(): Resource<T> {
            return loading(null)
        }

        /**
         * Loading always carries code -1 and no message.
         */
        fun <T> loading(data: T?): Resource<T> {
            return Resource(LOADING, data, null, -1)
        }
    }
}
