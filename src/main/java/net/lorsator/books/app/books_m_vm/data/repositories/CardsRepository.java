package net.lorsator.books.app.books_m_vm.data.repositories;

import kotlin.coroutines.Continuation;

import net.lorsator.books.app.books_m_vm.data.models.data.Card;
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsSearchRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.RandomCardRequest;
import net.lorsator.books.app.books_m_vm.data.models.responses.ApiResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.RandomCardResponse;

/**
 * Repository used to fetch cards and download them to the backpack
 */
public interface CardsRepository {
    void deleteCard(Card toDelete);

    void updateCard(Card toUpdate);

    Object findCards(String lang, String stage, String stage1, Integer age, boolean featuredOnly, int page, int itemsPerPage, Continuation<? super ApiResponse<CardsSearchResponse>> _completion);

    Object fetchRandomCard(RandomCardRequest params, Continuation<? super ApiResponse<RandomCardResponse>> _completion);

    Object fetchCards(CardsRequest data, Continuation<? super ApiResponse<CardsResponse>> _completion);

    void downloadBookToBackpack(Card newBackpackItem);

    void downloadGameToBackpack(Card card);

    Object searchCards(CardsSearchRequest searchRequest, Continuation<? super ApiResponse<CardsSearchResponse>> _completion);



}
