/*
 * Fetches license data for a country and language through the books API and wraps the result in an
 * ApiResponse. The call to the API happens directly inside fetchLicenses, and the continuation
 * argument is never used.
 */
package net.lorsator.books.app.books_m_vm.data.repositories;

import app.books.api.BooksApi;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.LicensesResponse;

/**
 * Licenses repository implementation.
 */
public final class LicensesRepositoryImpl implements LicensesRepository {

    /**
     * Only source of license data. It is fixed at construction and never replaced.
     */
    private final BooksApi booksApi;

    public LicensesRepositoryImpl(BooksApi booksApi) {
        // Rejects a null API right away, so fetchLicenses never has to check it.
        Intrinsics.checkNotNullParameter(booksApi, "booksApi");
        this.booksApi = booksApi;
    }

    /**
     * Fetch licenses.
     *
     * @return ApiResponse
     */
    @Override
    public Object fetchLicenses(String countryCode, String languageId, Continuation<? super ApiResponse<LicensesResponse>> cont) {
        // Returns whatever getLicenses yields, wrapped in a new ApiResponse, with no retry,
        // caching or error mapping here.
        return new ApiResponse<>(booksApi.getLicenses(countryCode, languageId));
    }
}
