/*
 * Declares one suspend fetch of the licenses for a country code and a language id, wrapped in
 * ApiResponse.
 */
package net.lorsator.books.app.books_m_vm.data.repositories

import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.LicensesResponse

/**
 * Repository used to fetch licenses
 */
interface LicensesRepository {
    suspend fun fetchLicenses(countryCode: String, languageId: String): ApiResponse<LicensesResponse>
}
