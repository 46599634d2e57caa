/*
 * Declares the HTTP endpoints the app calls as Retrofit methods, each returning an unexecuted Call
 * that the caller must run synchronously or enqueue. Methods with relative paths are resolved
 * against the base URL of the Retrofit instance, while those with absolute URLs go to a separate
 * content service host regardless of that base URL. Request bodies and responses pass through
 * whatever converter that Retrofit instance is configured with. DefaultImpls adds a static
 * checkVersion variant in which a bitmask chooses which arguments take fixed defaults before it
 * delegates to the four-argument interface method.
 */
package app.books.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.Call;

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
    /**
     * Stateless holder for the checkVersion defaulting helper; it declares no endpoint of its own.
     */
    final class DefaultImpls {
        // Uses the default appName and appOS where the matching mask bit is set
        public static Call<CheckVersionResponse> checkVersion(
            final BooksApi booksApi,
            final String appName,
            final String appOS,
            final String appModule,
            final String appVersion,
            final int mask,
            final Object defaultsMarker
        ) {
            // Only a null marker lets the defaulting go ahead; any non-null marker is rejected.
            if (defaultsMarker != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in " +
                    "this target, function: checkVersion"
                );
            }
            // Example: mask 3 sends the fixed app name and "Android" and ignores the passed
            // appName and appOS; mask 2 keeps the caller's appName but sends "Android"; mask 0
            // passes all four arguments through. appModule and appVersion are never defaulted.
            return booksApi.checkVersion(
                (mask & 1) != 0 ? "lorsator-books" : appName,
                (mask & 2) != 0 ? "Android" : appOS,
                appModule,
                appVersion
            );
        }
    }

    /**
     * Relative path, so the host comes from the Retrofit base URL; no query parameters or body are
     * sent.
     */
    @GET("/v4/books/users/info")
    Call<UserResponse> getUserInfo();

    @GET("https://content.service.example/api/v1/licenses")
    Call<LicensesResponse> getLicenses(
        @Query("countryCode") String countryCode,
        @Query("language") String language
    );

    /**
     * The request object is serialized into the POST body by the configured converter.
     */
    @POST("https://content.service.example/api/v1/cards")
    Call<CardsResponse> createCards(
        @Body CardsRequest cardsRequest
    );

    @POST("https://content.service.example/api/v1/random-subcard")
    Call<RandomCardResponse> getRandomSubcard(
        @Body RandomCardRequest randomCard
    );

    @GET("/v4/users/redirect/generate-key")
    Call<RedirectKeyResponse> generateRedirectKey();

    @POST("/v4/users/exist")
    Call<UserExistsResponse> checkUserExists(
        @Body UserExistsRequest userExists
    );

    @POST("/v4/users")
    Call<UserResponse> registerUser(
        @Body RegisterRequest register
    );

    @POST("/v4/users/login")
    Call<UserResponse> loginUser(
        @Body LoginRequest login
    );

    @POST("/v4/books/subscriptions")
    Call<LinkPurchaseResponse> linkPurchase(
        @Body LinkPurchaseRequest linkPurchase
    );

    /**
     * Shares its response type with getCategoryCards, so both results can be handled by the same
     * code.
     */
    @POST("https://content.service.example/api/v1/cards-search")
    Call<CardsSearchResponse> searchCards(
        @Body CardsSearchRequest searchCards
    );

    /**
     * Reached directly or through DefaultImpls.checkVersion when the app name or OS should be
     * defaulted.
     */
    @GET("/v4/force-update")
    Call<CheckVersionResponse> checkVersion(
        @Query("appName") String appName,
        @Query("appOS") String appOS,
        @Query("appModule") String appModule,
        @Query("appVersion") String appVersion
    );

    /**
     * age and audioMode are boxed, so passing null drops them from the query string; pageWidth and
     * pageHeight are primitives and are always sent.
     */
    @GET("https://content.service.example/api/v1/category-cards")
    Call<CardsSearchResponse> getCategoryCards(
            @Query("languageId") String languageId,
            @Query("countryCode") String countryCode,
            @Query("categoryId") String categoryId,
            @Query("age") Integer age,
            @Query("audioMode") Boolean audioMode,
            @Query("pageWidth") int pageWidth,
            @Query("pageHeight") int pageHeight
    );
}
