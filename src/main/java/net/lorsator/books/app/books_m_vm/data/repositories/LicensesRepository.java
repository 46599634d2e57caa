package net.lorsator.books.app.books_m_vm.data.repositories;

import kotlin.coroutines.Continuation;

import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.LicensesResponse;

/**
 * Repository used to fetch licenses
 */
public interface LicensesRepository {
    Object fetchLicenses(String appName, String fingerPrint, Continuation<? super ApiResponse<LicensesResponse>> completion);



}
