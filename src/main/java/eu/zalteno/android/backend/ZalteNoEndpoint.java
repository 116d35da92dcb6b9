/*
 * Declares the server's REST calls for Retrofit, which builds an implementation of this interface.
 * BaseRetrofitService creates it with a Gson converter, so response bodies become the given model
 * or list types. Each method only returns an unsent Call, which the caller must execute or
 * enqueue. Every path starts with a slash, so Retrofit resolves it against the host of the base
 * URL and drops any path the base URL carries. All calls but the picture upload take the
 * Content-Type as a header argument from the caller.
 */
package eu.zalteno.android.backend;

import eu.zalteno.android.backend.request.ContentRequestBody;
import eu.zalteno.android.backend.request.DeleteWitnessRequestBody;
import eu.zalteno.android.backend.request.EmailRequestBody;
import eu.zalteno.android.backend.request.LoginRequestBody;
import eu.zalteno.android.backend.request.NoteRequestBody;
import eu.zalteno.android.backend.request.PasswordChangeRequestBody;
import eu.zalteno.android.backend.request.PersonRoleRequestBody;
import eu.zalteno.android.backend.request.PostWitnessBody;
import eu.zalteno.android.backend.request.RegistrationRequestBody;
import eu.zalteno.android.backend.request.ReportDeathRequestBody;
import eu.zalteno.android.backend.request.RoleRequestBody;
import eu.zalteno.android.backend.request.TextRequestBody;
import eu.zalteno.android.backend.request.TokenRequestBody;
import eu.zalteno.android.backend.request.UserRequestBody;
import eu.zalteno.android.backend.response.AccessTokenResponse;
import eu.zalteno.android.backend.response.EmptyResponse;
import eu.zalteno.android.backend.response.PersonListResponse;
import eu.zalteno.android.backend.response.PosthumInfoResponse;
import eu.zalteno.android.backend.response.TokenResponse;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.model.ContentInfo;
import eu.zalteno.android.model.Document;
import eu.zalteno.android.model.Message;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.model.Service;
import eu.zalteno.android.model.ServiceCategory;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ZalteNoEndpoint {

    /**
     * Sends the credentials as JSON through the Gson converter and parses the reply as a
     * TokenResponse; no Authorization header is declared here.
     */
    @POST("/auth/login/")
    Call<TokenResponse> login(@Header("Content-Type") String headerContentType, @Body LoginRequestBody loginRequestBody);

    /**
     * Sends no body; the reply is parsed as Object, which Gson turns into generic maps and lists
     * rather than a typed model.
     */
    @POST("/auth/token-refresh/")
    Call<Object> tokenRefresh(@Header("Content-Type") String headerContentType);

    @POST("/auth/token-verify/")
    Call<Object> tokenVerify(@Header("Content-Type") String headerContentType);

    @POST("/users/register/")
    Call<AccessTokenResponse> registerUser(@Header("Content-Type") String headerContentType, @Body RegistrationRequestBody body);

    /**
     * Call<Void> makes Retrofit skip the response body, so only the status code reports success.
     */
    @POST("/users/device-token/")
    Call<Void> setGCMToken(@Header("Content-Type") String headerContentType, @Body TokenRequestBody body);

    /**
     * The only call that takes the Authorization value as an explicit header argument; the removal
     * goes over GET on a delete path.
     */
    @GET("/users/device-token/delete/")
    Call<Void> removeGCMToken(@Header("Content-Type") String headerContentType, @Header("Authorization") String access);

    @POST("/users/connections/transfer_witness/")
    Call<Void> transferWitness(@Header("Content-Type") String headerContentType, @Body PersonRoleRequestBody body);

    @GET("/users/users/delete/")
    Call<Void> deleteAccount(@Header("Content-Type") String headerContentType);

    @POST("/account/password/reset/")
    Call<Void> resetPassword(@Header("Content-Type") String headerContentType, @Body EmailRequestBody body);

    @POST("/account/password/")
    Call<Void> changePassword(@Header("Content-Type") String headerContentType, @Body PasswordChangeRequestBody body);

    @GET("/account/me/")
    Call<UserResponse> me(@Header("Content-Type") String headerContentType);

    @POST("/account/password")
    Call<Object> password(@Header("Content-Type") String headerContentType);

    @PUT("/account/me/")
    Call<UserResponse> updateUser(@Header("Content-Type") String headerContentType, @Body UserRequestBody body);

    @Multipart
    @PUT("/account/me/")
    Call<UserResponse> updateUserPicture(@Part MultipartBody.Part file, @Part("image_url") RequestBody name);

    @GET("/users/personal-info/")
    Call<List<PersonalDetail>> getPersonalInformation(@Header("Content-Type") String headerContentType);

    /**
     * Retrofit URL-encodes witnessId into {id}, and a JSON body is sent with the POST.
     */
    @POST("/users/connections/{id}/delete/")
    Call<Void> deleteWitness(@Header("Content-Type") String headerContentType, @Path("id") String witnessId, @Body DeleteWitnessRequestBody body);

    @GET("/users/content-info/")
    Call<List<ContentInfo>> getContentInformation(@Header("Content-Type") String headerContentType);

    @GET("/users/document-info/")
    Call<List<Document>> getDocumentInformation(@Header("Content-Type") String headerContentType);

    /**
     * The long id is written into {id} as decimal text; for example, 42 gives
     * /users/personal-detail/42/.
     */
    @GET("/users/personal-detail/{id}/")
    Call<PersonalDetail> getPersonalDetail(@Header("Content-Type") String headerContentType, @Path("id") long id);

    @GET("/users/personal-detail/{id}/agent")
    Call<PersonalDetail> getPersonalDetailAgent(@Header("Content-Type") String headerContentType, @Path("id") long id);

    /**
     * Replaces the detail with this id using the body; the POST below creates one without an id,
     * and both parse the reply as a PersonalDetail.
     */
    @PUT("/users/personal-detail/{id}/")
    Call<PersonalDetail> changePersonalDetail(@Header("Content-Type") String headerContentType, @Path("id") long id, @Body ContentRequestBody contentRequestBody);

    @POST("/users/personal-detail/")
    Call<PersonalDetail> postPersonalDetail(@Header("Content-Type") String headerContentType, @Body ContentRequestBody contentRequestBody);

    @DELETE("/users/personal-detail/{id}/")
    Call<Void> deletePersonalDetail(@Header("Content-Type") String headerContentType, @Path("id") long id);

    @GET("/users/document-detail/{id}/")
    Call<Document> getDocumentDetail(@Header("Content-Type") String headerContentType, @Path("id") long id);

    @GET("/users/document-detail/{id}/agent/")
    Call<Document> getDocumentDetailAgent(@Header("Content-Type") String headerContentType, @Path("id") long id);

    @PUT("/users/document-detail/{id}/")
    Call<Document> putDocumentDetail(@Header("Content-Type") String headerContentType, @Path("id") long id, @Body NoteRequestBody noteRequestBody);

    /**
     * A DELETE whose reply is read as an untyped Object rather than skipped.
     */
    @DELETE("/users/messages/{id}/")
    Call<Object> deleteMessage(@Header("Content-Type") String headerContentType, @Path("id") long id);

    @GET("/users/connections/related_persons/")
    Call<List<PersonListResponse>> getRelatedPersons(@Header("Content-Type") String headerContentType);

    /**
     * The body goes through the Gson converter into EmptyResponse, unlike Call<Void> calls, whose
     * body is skipped.
     */
    @POST("/users/connections/report_death/")
    Call<EmptyResponse> reportDeath(@Header("Content-Type") String headerContentType, @Body ReportDeathRequestBody reportDeathRequestBody);

    @GET("/users/messages/")
    Call<List<Message>> getMessages(@Header("Content-Type") String headerContentType);

    /**
     * The String id is URL-encoded into {id}, and the reply is parsed as a PosthumInfoResponse.
     */
    @GET("/users/posthum-info/{id}")
    Call<PosthumInfoResponse> getPosthumInformation(@Header("Content-Type") String headerContentType, @Path("id") String id);

    @GET("/users/posthum-message/{id}/")
    Call<Void> sendPosthumMessages(@Header("Content-Type") String headerContentType, @Path("id") String id);

    @GET("/users/posthum-facebook/{id}/")
    Call<Void> posthumFacebookPosts(@Header("Content-Type") String headerContentType, @Path("id") String id);

    @GET("/users/services-category")
    Call<List<ServiceCategory>> getServiceCategories(@Header("Content-Type") String headerContentType);

    /**
     * The categoryId string fills {category_id}; for example, "7" gives
     * /users/services/7/just_category.
     */
    @GET("/users/services/{category_id}/just_category")
    Call<List<Service>> getServices(@Header("Content-Type") String headerContentType, @Path("category_id") String categoryId);

    @POST("/users/connections/witness/")
    Call<Void> postWitness(@Header("Content-Type") String headerContentType, @Body PostWitnessBody body);

    @POST("/users/report-opinion/")
    Call<Void> postOpinion(@Header("Content-Type") String headerContentType, @Body TextRequestBody body);

    /**
     * A POST that fetches data: the RoleRequestBody is sent as JSON, witnessId fills {id}, and the
     * reply is parsed as a list of Person.
     */
    @POST("/users/connections/{id}/detail_related_persons/")
    Call<List<Person>> getRelatedPersonDetail(@Header("Content-Type") String headerContentType, @Path("id") String witnessId, @Body RoleRequestBody body);
}
