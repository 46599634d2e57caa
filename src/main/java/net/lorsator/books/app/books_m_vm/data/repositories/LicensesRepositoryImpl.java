package net.lorsator.books.app.books_m_vm.data.repositories;

import app.books.api.BooksApi;

import j.b0.d_2;
import j.e0.c.h_2;

import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.LicensesResponse;

/**
 * Licenses repository implementation.
 */
public final class LicensesRepositoryImpl implements LicensesRepository {

    private final BooksApi booksApi;

    public LicensesRepositoryImpl(BooksApi booksApi) {
        h_2.e(booksApi, "booksApi");
        this.booksApi = booksApi;
    }

    /**
     * Fetch licenses.
     *
     * @return ApiResponse
     */
    @Override
    public Object fetchLicenses(String userId, String token, d_2<? super ApiResponse<LicensesResponse>> cont) {
        return new ApiResponse<>(booksApi.getLicenses(userId, token));
    }
}
