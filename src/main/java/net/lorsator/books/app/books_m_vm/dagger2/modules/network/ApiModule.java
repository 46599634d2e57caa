package net.lorsator.books.app.books_m_vm.dagger2.modules.network;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import app.books.api.BooksApi;
import app.books.inject.network.NetworkInterceptor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The API module: the OkHttp client and the Retrofit API of the user service.
 * The content API and the media hosts are absolute URLs in BooksApi and Card.
 */
public final class ApiModule {
    /**
     * Retrofit requires a base URL that ends with a slash. Relative API paths resolve under it.
     */
    public static final String BASE_URL = "https://api.service.example/";

    public final BooksApi provideApi(Gson gson, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .build()
                .create(BooksApi.class);
    }

    public final OkHttpClient provideHttpClient(Application application, Interceptor authInterceptor, NetworkInterceptor networkInterceptor) {
        // Application interceptors run in the order added. The network interceptor sees each
        // request before the auth interceptor, and sees the response after it.
        return new OkHttpClient.Builder()
                .addInterceptor(networkInterceptor)
                .addInterceptor(authInterceptor)
                .build();
    }

    public final ConnectivityManager provideConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
