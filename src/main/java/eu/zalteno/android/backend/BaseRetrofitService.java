package eu.zalteno.android.backend;

import android.content.Context;

import com.google.gson.Gson;

import eu.zalteno.android.tools.AppCookieJar;

import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * T is the Retrofit endpoint interface. A subclass supplies the 401 authenticator and the Gson
 * used for parsing.
 */
public abstract class BaseRetrofitService<T> {

    protected final T service;
    protected final Context context;
    protected final Retrofit retrofit;

    /**
     * apiRoot must be a valid base URL for Retrofit, which rejects a base URL that does not end in
     * "/".
     */
    public BaseRetrofitService(Context context, Class<T> endpointClass, final String apiRoot) {
        this.context = context;

        // Create the okHttp client with its timeouts
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // A slow response fails after at most 20 seconds of read inactivity, and connect and write
        // each get 10 seconds.
        okHttpBuilder
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS);

        //Create the cookie manager
        okHttpBuilder.cookieJar(new AppCookieJar());

        //Add specific handling for 401 (re-authenticate)
        okHttpBuilder.authenticator(createAuthenticator());

        //Build retrofit
        this.retrofit = new Retrofit.Builder()
                .baseUrl(apiRoot)
                .addConverterFactory(GsonConverterFactory.create(this.createGson()))
                .client(okHttpBuilder.build()).build();
        //Build endpoint
        this.service = this.retrofit.create(endpointClass);
    }

    /**
     * @return the authenticator to use (for 401 handling)
     */
    protected abstract Authenticator createAuthenticator();

    /**
     * @return create the gson to use for api parsing
     */
    protected abstract Gson createGson();
}
