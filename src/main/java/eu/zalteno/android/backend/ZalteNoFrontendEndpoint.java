package eu.zalteno.android.backend;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * This interface targets a second host, separate from ZalteNoEndpoint, and is built with its
 * own base URL.
 */
public interface ZalteNoFrontendEndpoint {

    /**
     * The credentials go in the query string, so they become part of the request URL.
     */
    @GET("/api/user/generate_auth_cookie/")
    Call<Object> login(@Header("Content-Type") String headerContentType, @Query("username") String username, @Query("password") String password);

}
