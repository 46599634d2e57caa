/*
 * Declares card operations of two kinds. Suspend fetches return server results wrapped in
 * ApiResponse. Local delete, update and backpack downloads return nothing.
 */
package net.lorsator.books.app.books_m_vm.data.repositories

import net.lorsator.books.app.books_m_vm.data.models.data.Card
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsSearchRequest
import net.lorsator.books.app.books_m_vm.data.models.requests.RandomCardRequest
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse
import net.lorsator.books.app.books_m_vm.data.models.responses.RandomCardResponse

/**
 * Repository used to fetch cards and download them to the backpack
 */
interface CardsRepository {
    fun deleteCard(toDelete: Card)

    fun updateCard(toUpdate: Card)

    /**
     * Returns the same response type as searchCards but takes its filters as separate arguments;
     * age may be null.
     */
    suspend fun findCards(languageId: String, countryCode: String, categoryId: String, age: Int?, audioMode: Boolean, pageWidth: Int, pageHeight: Int): ApiResponse<CardsSearchResponse>

    suspend fun fetchRandomCard(params: RandomCardRequest): ApiResponse<RandomCardResponse>

    suspend fun fetchCards(data: CardsRequest): ApiResponse<CardsResponse>

    /**
     * Has no result and no suspend modifier, so a caller cannot learn from the call whether the
     * download succeeded.
     */
    fun downloadBookToBackpack(newBackpackItem: Card)

    fun downloadGameToBackpack(card: Card)

    suspend fun searchCards(searchRequest: CardsSearchRequest): ApiResponse<CardsSearchResponse>
}
