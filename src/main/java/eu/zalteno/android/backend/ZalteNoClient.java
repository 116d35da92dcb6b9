/*
 * Wraps a Retrofit endpoint interface in callback-based calls to the app's server. Each public
 * method builds a request body, enqueues the call and records it in pendingCalls; ResponseCallback
 * removes the call when it completes, and cancelAll drops any that are still open.
 * ResponseCallback turns each outcome into one ResultCallback call. It writes successful list
 * responses to a file cache and replays that cache when the network fails. Several operations
 * first pass checkSession, which blocks test-user sessions unless the app config allows them, and
 * TokenAuthenticator answers 401 responses by re-sending with the session's token, up to a retry
 * limit shared by all calls of one client.
 */
package eu.zalteno.android.backend;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import eu.zalteno.android.AppConfig;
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
import eu.zalteno.android.model.Birthday;
import eu.zalteno.android.model.Content;
import eu.zalteno.android.model.ContentInfo;
import eu.zalteno.android.model.Document;
import eu.zalteno.android.model.Message;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.model.Service;
import eu.zalteno.android.model.ServiceCategory;
import eu.zalteno.android.model.gson.ZalteNoGson;
import eu.zalteno.android.tools.FileCache;
import eu.zalteno.android.tools.SessionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Route;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ZalteNoClient extends BaseRetrofitService<ZalteNoEndpoint> {
    private static final String logTag = "h";

    /**
     * Calls that have been enqueued but have not completed yet; it lets cancelAll reach them.
     * Every enqueuing method adds here right after enqueue, and both ResponseCallback paths remove
     * the call again. The synchronous getRelatedPersonsSync never appears here.
     */
    private List<Call> pendingCalls = new ArrayList<>();
    /**
     * Counts consecutive authenticator retries across all calls of this client; onResponse resets
     * it to zero whenever a response arrives with a code other than 401.
     */
    private int unauthorizedRetries = 0;

    public ZalteNoClient(Context context) {
        // The API root is a setting: runs and tests point the system property at a local server.
        super(context, ZalteNoEndpoint.class, System.getProperty("zalteno.api.root", "https://api.service.example/"));
    }

    /**
     * Uses the same ZalteNoGson setup that ResponseCallback uses to write and read cached JSON, so
     * cached bodies parse back into the same model types.
     */
    @Override
    protected Gson createGson() {
        return ZalteNoGson.createGson();
    }

    /**
     * OkHttp calls this authenticator when a response is 401, and the returned request, or null,
     * decides whether to retry.
     */
    @Override
    protected Authenticator createAuthenticator() {
        return new TokenAuthenticator();
    }

    /**
     * Cancelled calls still reach ResponseCallback.onFailure, but it skips them when isCanceled is
     * true, so the callers of cancelled requests receive neither onSuccess nor onError.
     */
    public void cancelAll() {
        for (Call call : pendingCalls) {
            call.cancel();
        }
        pendingCalls.clear();
    }

    public void changePassword(String currentPassword, String newPassword, final ResultCallback<Void> callback) {
        // The new password comes first in the factory call, ahead of the current one.
        PasswordChangeRequestBody body = PasswordChangeRequestBody.create(newPassword, currentPassword);

        Call<Void> call = service.changePassword("application/json", body);
        call.enqueue(new ResponseCallback<Void>(callback));
        pendingCalls.add(call);
    }

    /**
     * Returns true when the session may make the call: either the config allows test users or the
     * session is not a test user. When the check fails and immediate is false, the caller's
     * callback is handed to ErrorNotifierRunnable after 200 ms, posted through a Handler created
     * on the calling thread (which must have a Looper). When immediate is true, a failed check
     * returns false and nothing is posted, so the callback never hears back.
     */
    private boolean checkSession(final ResultCallback callback, boolean immediate) {
        SessionManager sessionManager = SessionManager.getInstance();
        boolean valid = AppConfig.allowTestUser || !sessionManager.isTestUser();
        if (!valid && !immediate) {
            new Handler().postDelayed(new ErrorNotifierRunnable(this, callback), 200);
        }
        return valid;
    }

    public void confirmDeath(final Person person, final ResultCallback<EmptyResponse> callback) {
        // A false result from checkSession ends the method before any request exists, and the same
        // early return guards every checked method below.
        if (!checkSession(callback, false)) return;

        ReportDeathRequestBody body = ReportDeathRequestBody.create(person.getPersonId(), ReportDeathRequestBody.Status.CONFIRM);
        Call<EmptyResponse> call = service.reportDeath("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void declineWitness(final Person person, final ResultCallback<Void> callback) {
        postWitnessStatus(person, PostWitnessBody.Status.DENIED, callback);
    }

    public void deleteAccount(final ResultCallback<Void> callback) {
        Call<Void> call = service.deleteAccount("application/json");
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void deleteMessage(final Message message, final ResultCallback<Object> callback) {
        if (!checkSession(callback, false)) return;

        Call<Object> call = service.deleteMessage("application/json", message.getId());
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void deletePersonalDetail(final ResultCallback<Response<Void>> callback, final int id) {
        if (!checkSession(callback, false)) return;

        Call call = service.deletePersonalDetail("application/json", id);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void deleteWitness(final Person person, final ResultCallback<Void> callback) {
        if (!checkSession(callback, false)) return;

        // Only a WAITING invitation is sent as WAITING. Every other invitation status, including
        // null, is sent as CONFIRMED.
        Call<Void> call = service.deleteWitness("application/json", person.getPersonId(), DeleteWitnessRequestBody.create(person.getInvitationStatus() == Person.InvitationStatus.WAITING ? DeleteWitnessRequestBody.Status.WAITING : DeleteWitnessRequestBody.Status.CONFIRMED));
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void denyWitness(final Person person, final ResultCallback<Void> callback) {
        postWitnessStatus(person, PostWitnessBody.Status.DENIED, callback);
    }

    public void getContentInformation(final ResultCallback<List<ContentInfo>> callback) {
        Call<List<ContentInfo>> call = service.getContentInformation("application/json");
        // The cache file name and the element type let ResponseCallback store this list and parse
        // it back on failure. The type must be passed in explicitly because a List's element type
        // is erased at run time.
        call.enqueue(new ResponseCallback<>("content_information.json", new ContentInfoListType(this).getType(), callback));
        pendingCalls.add(call);
    }

    public void getCurrentUser(final ResultCallback<UserResponse> callback) {
        Call<UserResponse> call = service.me("application/json");
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    /**
     * isAgent selects between two endpoints for the same document id; the response handling is the
     * same for both.
     */
    public void getDocument(final long documentId, boolean isAgent, final ResultCallback<Document> callback) {
        Call<Document> call;
        if (isAgent) {
            call = service.getDocumentDetailAgent("application/json", documentId);
        } else {
            call = service.getDocumentDetail("application/json", documentId);
        }
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void getDocuments(final ResultCallback<List<Document>> callback) {
        Call<List<Document>> call = service.getDocumentInformation("application/json");
        call.enqueue(new ResponseCallback<>("documents.json", new DocumentListType(this).getType(), callback));
        pendingCalls.add(call);
    }

    public void getMessages(final ResultCallback<List<Message>> callback) {
        Call<List<Message>> call = service.getMessages("application/json");
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    /**
     * The callback comes first here, unlike most methods, and isAgent picks the agent endpoint
     * just as in getDocument.
     */
    public void getPersonalDetail(final ResultCallback<PersonalDetail> callback, long id, boolean isAgent) {
        Call<PersonalDetail> call;
        if (isAgent) {
            call = service.getPersonalDetailAgent("application/json", id);
        } else {
            call = service.getPersonalDetail("application/json", id);
        }
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void getPersonalDetails(final ResultCallback<List<PersonalDetail>> callback) {
        Call<List<PersonalDetail>> call = service.getPersonalInformation("application/json");
        call.enqueue(new ResponseCallback<>("personal_details.json", new PersonalDetailListType(this).getType(), callback));
        pendingCalls.add(call);
    }

    public void getPosthumInformation(final Person person, final ResultCallback<PosthumInfoResponse> callback) {
        Call<PosthumInfoResponse> call = service.getPosthumInformation("application/json", person.getPersonId());
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void getRelatedPersons(final ResultCallback<List<PersonListResponse>> callback) {
        Call<List<PersonListResponse>> call = service.getRelatedPersons("application/json");
        // The cached related-persons list is stored under its own file name, so a failed refresh
        // can return the last successful result with cached set to true.
        call.enqueue(new ResponseCallback<>("relatives.json", new RelatedPersonListType(this).getType(), callback));
        pendingCalls.add(call);
    }

    public void getRelatedPersonsByType(String personId, PersonType type, final ResultCallback<List<Person>> callback) {
        // The wanted PersonType goes in the request body as a role, not in the URL.
        Call<List<Person>> call = service.getRelatedPersonDetail("application/json", personId, RoleRequestBody.create(type));
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void getServiceCategories(final ResultCallback<List<ServiceCategory>> callback) {
        Call<List<ServiceCategory>> call = service.getServiceCategories("application/json");
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void getServices(long categoryId, final ResultCallback<List<Service>> callback) {
        // The numeric category id is turned into its decimal string for the endpoint, so 42 is
        // sent as "42".
        Call<List<Service>> call = service.getServices("application/json", String.valueOf(categoryId));
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    /**
     * login runs without checkSession, so it works before any session exists.
     */
    public void login(String email, String password, final ResultCallback<TokenResponse> callback) {
        LoginRequestBody body = LoginRequestBody.create(email, password);

        Call<TokenResponse> call = service.login("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void onStart() {
    }

    public void postOpinion(String feedback, ResultCallback<Void> callback) {
        TextRequestBody body = TextRequestBody.create(feedback);
        Call<Void> call = service.postOpinion("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    private void postWitnessStatus(Person person, PostWitnessBody.Status status, ResultCallback<Void> callback) {
        if (!checkSession(callback, false)) return;

        PostWitnessBody body = PostWitnessBody.create(person.getPersonId(), status, person.getType());
        Call<Void> call = service.postWitness("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void registerFacebookUser(String firstName, String lastName, String birthday, String email, String token, String facebookId, String password, final ResultCallback<AccessTokenResponse> callback) {
        // TextUtils.isEmpty is true for both null and "", and in either case a placeholder address
        // built from facebookId replaces the email, so registration always sends an email.
        if (TextUtils.isEmpty(email)) {
            email = String.format("fb-%s@fb.service.example", facebookId);
        }

        RegistrationRequestBody.Builder builder = new RegistrationRequestBody.Builder();
        builder.setFullName(firstName, lastName);
        builder.setBirthday(birthday);
        builder.setEmail(email);
        // The access token and its account id go into the same body as the ordinary fields, and
        // the password is still set.
        builder.setFacebook(token, facebookId);
        builder.setPassword(password);
        RegistrationRequestBody body = builder.build();

        Call<AccessTokenResponse> call = service.registerUser("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void registerUser(String firstName, String lastName, String birthday, String email, String password, final ResultCallback<AccessTokenResponse> callback) {
        RegistrationRequestBody.Builder builder = new RegistrationRequestBody.Builder();
        builder.setFullName(firstName, lastName);
        builder.setBirthday(birthday);
        builder.setEmail(email);
        builder.setPassword(password);
        RegistrationRequestBody body = builder.build();

        Call<AccessTokenResponse> call = service.registerUser("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void reportDeath(final Person person, final ResultCallback<EmptyResponse> callback) {
        if (!checkSession(callback, false)) return;

        // Sends the CONFIRM status for the given person through the same endpoint that
        // withdrawDeathReport uses with WITHDRAW.
        ReportDeathRequestBody body = ReportDeathRequestBody.create(person.getPersonId(), ReportDeathRequestBody.Status.CONFIRM);
        Call<EmptyResponse> call = service.reportDeath("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void requestWitness(String receiver, PersonType personType, final ResultCallback<Void> callback) {
        if (!checkSession(callback, false)) return;

        Call<Void> call = service.postWitness("application/json", PostWitnessBody.create(receiver, PostWitnessBody.Status.REQUESTED, personType));
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void removeGcmToken(String nativeToken, final ResultCallback<Void> callback) {
        // immediate is true here, so a blocked test session skips the request without scheduling
        // an error callback.
        if (!checkSession(callback, true)) return;

        //Authorization is set manually in the header, as the token authenticator only uses the native token.
        String authToken = String.format("Bearer %s", nativeToken);
        Call<Void> call = service.removeGCMToken("application/json", authToken);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void resetPassword(String email, ResultCallback<Void> callback) {
        EmailRequestBody body = EmailRequestBody.create(email);

        Call<Void> call = service.resetPassword("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    /**
     * Blocks the calling thread until the server answers. It returns the body, which Retrofit
     * leaves null for non-2xx responses, or null when an IOException occurs. The call is not
     * tracked in pendingCalls and bypasses both the cache and ResponseCallback.
     */
    public List<PersonListResponse> getRelatedPersonsSync() {
        Call<List<PersonListResponse>> call = service.getRelatedPersons("application/json");
        try {
            retrofit2.Response<List<PersonListResponse>> response = call.execute();
            if (response != null) {
                return response.body();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendPosthumMessages(final Person person, final ResultCallback<Void> callback) {
        if (!checkSession(callback, false)) return;

        Call<Void> call = service.sendPosthumMessages("application/json", person.getPersonId());
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void setGcmToken(String gcmToken, final ResultCallback<Void> callback) {
        // Like removeGcmToken, this returns silently for a blocked test session, with no error
        // callback.
        if (!checkSession(callback, true)) return;

        TokenRequestBody body = TokenRequestBody.create(gcmToken);
        Call<Void> call = service.setGCMToken("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void transferWitness(Person person, PersonType type, ResultCallback<Void> callback) {
        if (!checkSession(callback, false)) return;

        PersonRoleRequestBody body = PersonRoleRequestBody.create(person.getPersonId(), type);
        Call<Void> call = service.transferWitness("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void updateDocument(Document document, String text, boolean readStatus, final ResultCallback<Document> callback) {
        if (!checkSession(callback, false)) return;

        // Along with the new text and read flag, the body carries the document's existing details
        // sample.
        NoteRequestBody body = new NoteRequestBody(text, readStatus, document.getDetailsSample());
        Call<Document> call = service.putDocumentDetail("application/json", document.getId(), body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void updateUser(String firstname, String lastname, Birthday birthday, String email, String password, ResultCallback<UserResponse> callback) {
        if (!checkSession(callback, false)) return;

        // The birthday's toString form is what the server receives; a null birthday is left out.
        UserRequestBody body = UserRequestBody.create(email, firstname, lastname, birthday != null ? birthday.toString() : null, password);

        Call<UserResponse> call = service.updateUser("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void uploadProfilePictureFile(UserResponse user, ResultCallback<UserResponse> callback) {
        // The whole image file becomes the raw request body; the multipart part argument stays
        // null, the reverse of uploadProfilePicture.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), user.getImageFile());
        Call<UserResponse> call = service.updateUserPicture(null, body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void uploadProfilePicture(Bitmap picture, ResultCallback<UserResponse> callback) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The bitmap is encoded in memory as JPEG at quality 90 and sent as a form part named
        // image_file with the file name profile.jpeg.
        picture.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        MultipartBody.Part body = MultipartBody.Part.createFormData("image_file", "profile.jpeg", RequestBody.create(MediaType.parse("image/jpeg"), byteArray));

        Call<UserResponse> call = service.updateUserPicture(body, null);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void acceptWitness(Person person, ResultCallback<Void> callback) {
        postWitnessStatus(person, PostWitnessBody.Status.ACCEPTED, callback);
    }

    public void withdrawDeathReport(Person person, ResultCallback<EmptyResponse> callback) {
        if (!checkSession(callback, false)) return;
        ReportDeathRequestBody body = ReportDeathRequestBody.create(person.getPersonId(), ReportDeathRequestBody.Status.WITHDRAW);
        Call<EmptyResponse> call = service.reportDeath("application/json", body);
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    public void withdrawOwnDeathReport(ResultCallback<EmptyResponse> callback) {
        if (!checkSession(callback, false)) return;
        // Without a user in the session the method does nothing at all, and the callback is never
        // invoked.
        if (SessionManager.getInstance().getUser() != null) {
            ReportDeathRequestBody body = ReportDeathRequestBody.create(SessionManager.getInstance().getUser().getId(), ReportDeathRequestBody.Status.WITHDRAW);
            Call<EmptyResponse> call = service.reportDeath("application/json", body);
            call.enqueue(new ResponseCallback<>(callback));
            pendingCalls.add(call);
        }
    }

    public void close() {
        cancelAll();
    }

    /**
     * The id 0 stands for "no id": the body then carries null instead. isNew alone decides between
     * posting a new detail and changing the one at id. For example, isNew true with id 0 posts a
     * body whose id is null, while isNew false with id 7 changes detail 7 with id 7 in the body.
     */
    public void savePersonalDetail(final ResultCallback<PersonalDetail> callback, boolean isNew, int id, boolean isDisclosed, Content content, String type, String title, String text, int priority) {
        if (!checkSession(callback, false)) return;

        ContentRequestBody body = new ContentRequestBody(isDisclosed, content, id == 0 ? null : id, type, title, text, priority);
        Call<PersonalDetail> call;
        if (isNew) {
            call = service.postPersonalDetail("application/json", body);
        } else {
            call = service.changePersonalDetail("application/json", id, body);
        }
        call.enqueue(new ResponseCallback<>(callback));
        pendingCalls.add(call);
    }

    /**
     * Ties a cache file name to its JSON text for FileCache. For lookups and reads the data is
     * null, and only writes supply the serialized body.
     */
    private static class CacheKey implements FileCache.CacheItem {

        private final String key;
        private final String data;

        private CacheKey(String key, String data) {
            this.key = key;
            this.data = data;
        }

        @Override
        public String getName() {
            return key;
        }

        @Override
        public String getData() {
            return data;
        }

    }

    private class TokenAuthenticator implements Authenticator {
        @Override
        public Request authenticate(Route route, okhttp3.Response response) throws IOException {
            // The post-increment compares the old value, so counter values 0 to 3 are allowed
            // through and the fifth consecutive 401 (counter at 4) returns null. OkHttp then stops
            // retrying and delivers the 401 to onResponse.
            if (unauthorizedRetries++ > 3) {
                return null;
            }
            // With a native token, the request is re-sent with its Authorization header replaced
            // by that bearer token.
            if (SessionManager.getInstance().getNativeToken() != null) {
                return response.request().newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", String.format("Bearer %s", SessionManager.getInstance().getNativeToken()))
                        .build();
            }

            // Without a token the same request is retried unchanged, and only the retry counter
            // ends that loop.
            return response.request();
        }
    }


    /**
     * Adapts one Retrofit call to a ResultCallback and owns the cache policy for that call. It
     * writes the cache only when cacheKey is set, and on network failure it reads the cache under
     * the same key.
     */
    public class ResponseCallback<T> implements Callback<T> {

        private ResultCallback<T> callback;
        private String cacheKey = null;
        /**
         * The full generic type used to parse cached JSON back into T. It stays null when there is
         * no cacheKey and is read only when there is one.
         */
        private Type responseType;

        public ResponseCallback(ResultCallback<T> callback) {
            this.callback = callback;
        }

        public ResponseCallback(String cacheKey, Type responseType, ResultCallback<T> callback) {
            this.cacheKey = cacheKey;
            this.responseType = responseType;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // The call is removed before any result is delivered, so pendingCalls no longer holds
            // a finished call when cancelAll later runs.
            pendingCalls.remove(call);
            if (!call.isCanceled()) {
                if (cacheKey != null) {
                    CacheKey key = new CacheKey(cacheKey, null);
                    FileCache fileCache = FileCache.getInstance(context);
                    // A cache hit turns the failure into onSuccess with cached set to true, and
                    // the return skips the error path. A missing or unparsable cache falls through
                    // to onError.
                    if (fileCache.hasCached(context, key)) {
                        try {
                            String json = fileCache.readCached(context, key);
                            Object model = ZalteNoGson.createGson().fromJson(json, responseType);
                            callback.onSuccess((T) model, true);
                            return;
                        } catch (Exception e) {
                            Log.e(logTag, String.format("Reading from cache failed %s", cacheKey));
                            e.printStackTrace();
                        }
                    }
                }
                // 999 is the code reported for failures without an HTTP response. The only
                // exception is a message containing "unable to resolve host", checked without
                // regard to case, which reports ApiError.NO_CONNECTION.code instead. In both cases
                // errorBody is null and errorCode is 0.
                int httpCode = 999;
                if (t.getMessage() != null && t.getMessage().toLowerCase().contains("unable to resolve host")) {
                    httpCode = ApiError.NO_CONNECTION.code;
                    callback.onError(null, httpCode, 0, t.getMessage());
                } else {
                    callback.onError(null, httpCode, 0, t.getMessage());
                }
            }
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            String errorMessage = response.message();
            JsonObject errorObject = null;

            try {
                if (response.errorBody() != null) {
                    // Any failure to read or parse the error body leaves errorObject null; the
                    // response is still delivered through the branches below.
                    errorObject = new Gson().fromJson(response.errorBody().string(), JsonObject.class);
                }
            } catch (IOException e) {
            } catch (Exception e) {
            }

            pendingCalls.remove(call);

            // Any non-401 answer ends a run of authentication failures, so the next 401 starts the
            // retry budget again from zero.
            if (response.code() != ApiError.UNAUTHORIZED.code) {
                unauthorizedRetries = 0;
            }

            // Only codes 200 to 299 count as success; for example, a 204 gives onSuccess with
            // whatever body Retrofit produced, possibly null.
            if (response.code() >= 200 && response.code() < 300) {
                try {
                    if (cacheKey != null) {
                        // The body is re-serialized with the shared Gson and written before the
                        // callback runs. A failed write is only logged and does not stop
                        // onSuccess.
                        FileCache.getInstance(context).writeCached(context, new CacheKey(cacheKey, ZalteNoGson.createGson().toJson(response.body())));
                    }
                } catch (Exception e) {
                    Log.e(logTag, String.format("Could not cache %s", cacheKey));
                    e.printStackTrace();
                }
                callback.onSuccess(response.body(), false);
            } else {
                // For 400 the server's "detail" field becomes the message; if the field is missing
                // or not a string, the reading throws and the result falls back to UNDEFINED with
                // the HTTP reason phrase. Without a JSON error body the reason phrase is the message.
                if (response.code() == ApiError.BAD_REQUEST.code) {
                    try {
                        String detail = errorMessage;
                        if (errorObject != null) {
                            detail = errorObject.get("detail").getAsString();
                        }

                        callback.onError(errorObject, response.code(), ApiError.BAD_REQUEST.code, detail);
                    } catch (Exception e) {
                        callback.onError(errorObject, response.code(), ApiError.UNDEFINED.code, errorMessage);
                    }
                } else if (response.code() == ApiError.UNAUTHORIZED.code) {
                    // A 401 reaches this point only after the authenticator has given up, or when
                    // OkHttp does not retry the request.
                    callback.onError(errorObject, response.code(), ApiError.UNAUTHORIZED.code, errorMessage);
                } else {
                    // Every other non-2xx code is reported as UNDEFINED, keeping the real HTTP
                    // code; a 404, for example, gives onError(errorObject, 404, UNDEFINED.code,
                    // the reason phrase).
                    callback.onError(errorObject, response.code(), ApiError.UNDEFINED.code, errorMessage);
                }
            }
        }

    }


    /**
     * Receives exactly one result per delivered call. cached is true only when a network failure
     * was answered from the file cache. errorCode separates BAD_REQUEST, UNAUTHORIZED, UNDEFINED
     * and the 0 used for network failures, while httpCode carries the server's status or a failure
     * code.
     */
    public interface ResultCallback<T> {
        void onSuccess(T model, boolean cached);

        void onError(JsonObject errorBody, int httpCode, int errorCode, String errorMessage);
    }


}
