package app.books.api;

import n.a0.f_2;
import n.a0.o_2;
import n.a0.t;
import n.d_2;

import net.lorsator.books.app.books_m_vm.data.models.requests.CardsRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.CardsSearchRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.LinkPurchaseRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.LoginRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.RandomCardRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.RegisterRequest;
import net.lorsator.books.app.books_m_vm.data.models.requests.UserExistsRequest;
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.CardsSearchResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.CheckVersionResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.LicensesResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.LinkPurchaseResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.RandomCardResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.RedirectKeyResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.UserExistsResponse;
import net.lorsator.books.app.books_m_vm.data.models.responses.UserResponse;

public interface BooksApi {
    final class DefaultImpls {
        // Uses the default appName and appOS where the matching mask bit is set
        public static d_2 checkVersion(
            final BooksApi booksApi,
            final String appName,
            final String appOS,
            final String appModule,
            final String appVersion,
            final int mask,
            final Object defaultsMarker
        ) {
            if (defaultsMarker != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in " +
                    "this target, function: checkVersion"
                );
            }
            return booksApi.checkVersion(
                (mask & 1) != 0 ? "lorsator-books" : appName,
                (mask & 2) != 0 ? "Android" : appOS,
                appModule,
                appVersion
            );
        }
    }

    @f_2("/v4/books/users/info")
    d_2<UserResponse> getUserInfo();

    @f_2("https://content.service.example/api/v1/licenses")
    d_2<LicensesResponse> getLicenses(
        @t("countryCode") String countryCode,
        @t("language") String language
    );

    @o_2("https://content.service.example/api/v1/cards")
    d_2<CardsResponse> createCards(
        @n.a0.a CardsRequest cardsRequest
    );

    @o_2("https://content.service.example/api/v1/random-subcard")
    d_2<RandomCardResponse> getRandomSubcard(
        @n.a0.a RandomCardRequest randomCard
    );

    @f_2("/v4/users/redirect/generate-key")
    d_2<RedirectKeyResponse> generateRedirectKey();

    @o_2("/v4/users/exist")
    d_2<UserExistsResponse> checkUserExists(
        @n.a0.a UserExistsRequest userExists
    );

    @o_2("/v4/users")
    d_2<UserResponse> registerUser(
        @n.a0.a RegisterRequest register
    );

    @o_2("/v4/users/login")
    d_2<UserResponse> loginUser(
        @n.a0.a LoginRequest login
    );

    @o_2("/v4/books/subscriptions")
    d_2<LinkPurchaseResponse> linkPurchase(
        @n.a0.a LinkPurchaseRequest linkPurchase
    );

    @o_2("https://content.service.example/api/v1/cards-search")
    d_2<CardsSearchResponse> searchCards(
        @n.a0.a CardsSearchRequest searchCards
    );

    @f_2("/v4/force-update")
    d_2<CheckVersionResponse> checkVersion(
        @t("appName") String appName,
        @t("appOS") String appOS,
        @t("appModule") String appModule,
        @t("appVersion") String appVersion
    );

    @f_2("https://content.service.example/api/v1/category-cards")
    d_2<CardsSearchResponse> getCategoryCards(
            @t("languageId") String languageId,
            @t("countryCode") String countryCode,
            @t("categoryId") String categoryId,
            @t("age") Integer age,
            @t("audioMode") Boolean audioMode,
            @t("pageWidth") int pageWidth,
            @t("pageHeight") int pageHeight
    );
}
