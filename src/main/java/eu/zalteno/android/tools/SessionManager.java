package eu.zalteno.android.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.login.LoginManager;
import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.model.Birthday;
import eu.zalteno.android.model.contracts.SocialProfile;
import eu.zalteno.android.model.gson.ZalteNoGson;
import eu.zalteno.android.tools.firebase.TokenManager;

/**
 * Holds the login state as a singleton. It is written to the preferences as JSON under
 * "pref.session".
 */
public class SessionManager {
    private static SessionManager INSTANCE;
    private static final String TAG = SessionManager.class.getSimpleName();
    String mNativeToken = null;
    User mUser = null;
    Type mLoginType = Type.UNDEFINED;
    private String mEmail;

    /**
     * The singleton
     */
    public static SessionManager getInstance() {
        // Lazy creation without synchronization, so it expects single-threaded access.
        if (INSTANCE == null) {
            INSTANCE = new SessionManager();
        }
        return INSTANCE;
    }

    /**
     * Broadcasts "action.login" first and then saves the session to the preferences.
     */
    final void onLogin(Context context) {
        Intent intent = new Intent("action.login");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        store(context);
    }

    /**
     * Saves the session after broadcasting "action.logout", so the cleared state is what gets
     * stored.
     */
    private void onLogout(Context context) {
        Intent intent = new Intent("action.logout");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        store(context);
    }

    /**
     * Fetch the information (name, birthday, ...) of the current logged in user.
     */
    public void fetchUserInformation(Context context, final UserListener listener) {
        // Facebook sessions refresh the user from Facebook. Other login types return the cached
        // user at once, which may be null.
        if (mLoginType == Type.FACEBOOK) {
            FacebookManager.getInstance().fetchCurrentUser(new FacebookUserFetchCallback(this, context, listener));
        } else {
            listener.onUserLoaded(mUser);
        }
    }

    /**
     * @return The email address, if any.
     */
    public String getEmail() {
        return mEmail;
    }

    /**
     * @return The login type [native, facebook, undefined]
     */
    public Type getLoginType() {
        return mLoginType;
    }

    /**
     * @return The current native token, if any.
     */
    public String getNativeToken() {
        return mNativeToken;
    }

    /**
     * Returns the current user or null if not found
     */
    public User getUser() {
        return mUser;
    }

    /**
     * @return True if a user has been logged in.
     */
    public boolean isLoggedIn() {
        // Only the login type decides this; a token or user alone does not count.
        return mLoginType != Type.UNDEFINED;
    }

    /**
     * @return True if the current user is the test user with test data.
     */
    public boolean isTestUser() {
        return mUser != null && mUser.getEmail() != null && mUser.getEmail().equals("test.user@demo.example");
    }

    /**
     * Load the stored session's email address from the preferences.
     */
    public void load(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sp.getString("pref.session", null);
        String message;

        if (json != null) {
            // Only the email is taken from the stored session. The user, token and login type stay
            // in memory unchanged.
            SessionManager manager = ZalteNoGson.createGson().fromJson(json, SessionManager.class);
            if (manager.mUser != null) {
                mEmail = manager.mUser.email;
            }
            message = "Loaded from preferences";
        } else {
            message = "No session data found";
        }

        Log.d(TAG, message);
    }

    /**
     * Loads user data, such as your name and birthdate, from the Facebook
     * profile and registers the user with it.
     *
     * @param context     An activity context
     * @param accessToken The Facebook access token to send
     * @param facebookId  The Facebook user id to send along with its hash
     * @param listener    The listener
     */
    public void loadFacebookDataAndRegister(Context context, String accessToken, String facebookId, final UserListener listener) {
        FacebookManager.getInstance().fetchCurrentUser(new FacebookRegisterCallback(this, facebookId, context, accessToken, listener));
    }

    /**
     * Login using a username and password.
     *
     * @param email    The email address that the user has used for registration
     * @param password The password chosen during registration
     */
    public void loginNative(Context context, String email, String password, final UserListener listener) {
        new ZalteNoClient(context).login(email, password, new TokenLoginCallback(this, context, listener));
    }

    /**
     * Login using the test account.
     *
     * @param context An activity context
     */
    public void loginTestUser(Context context, final UserListener listener) {
        // Signs in with the fixed test account; isTestUser checks for the same address.
        loginNative(context, "test.user@demo.example", "<test-user-password>", listener);
    }

    /**
     * Logs out the current user.
     */
    public void logout(Context context) {
        // The token is sent before it is cleared below.
        TokenManager.getInstance(context).removeToken(context, mNativeToken);

        if (getLoginType() == Type.FACEBOOK) {
            LoginManager.getInstance().logOut();
        }
        // Cookies and fields are cleared before the logout broadcast, so receivers see a
        // logged-out session.
        new AppCookieJar().clear();
        mUser = null;
        mNativeToken = null;
        mLoginType = Type.UNDEFINED;
        onLogout(context);
    }

    /**
     * Notifies all registered login state receivers that the user is logged in.
     *
     * @param context A context for registering the broadcast intent.
     */
    public void notifyLogin(Context context) {
        // Unlike onLogin, this only broadcasts and does not store the session.
        Intent intent = new Intent("action.login");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void reLogin(Context context) {

    }

    /**
     * Sets a token and loads user data in order to complete the login.
     *
     * @param context The context
     * @param token   The token
     */
    public void setTokenAndLoad(Context context, final String token, final UserListener listener) {
        // The token has to be set before getCurrentUser is called, because the login is completed
        // in UserResponseCallback.
        mNativeToken = token;
        new ZalteNoClient(context).getCurrentUser(new UserResponseCallback(this, listener, context));
    }

    /**
     * Store all user data to the preferences.
     */
    public void store(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        // Gson writes this whole object, token and login type included, under "pref.session".
        String json = ZalteNoGson.createGson().toJson(this);
        editor.putString("pref.session", json);
        editor.apply();
    }

    /**
     * Update the user data of our current user.
     *
     * @param userResponse The user response.
     */
    public void updateUserData(Context context, UserResponse userResponse) {
        // Always replaces the user with a non-Facebook user.
        mUser = User.createFromUserResponse(userResponse);
        store(context);
    }

    /**
     * The interface that all objects must implement in order to be notified when
     * user data has been loaded.
     */
    public interface UserListener {
        /**
         * @param user The user
         */
        void onUserLoaded(User user);

        /**
         * @param statusCode   The status code
         * @param errorMessage The error messsage, if any
         */
        void onError(int statusCode, String errorMessage);
    }

    /**
     * The type of user login.
     */
    public enum Type {
        /**
         * Undefined type. You're not logged in.
         */
        UNDEFINED,
        /**
         * Native type. You're logged in with your own credentials.
         */
        NATIVE,
        /**
         * Facebook type. You're logged in using the Facebook API.
         */
        FACEBOOK
    }

    /**
     * Class for managing the login state of current user.
     */
    public static abstract class LoginStateReceiver extends BroadcastReceiver {
        /**
         * Compute the intent filters that you must use for enabling this receiver.
         */
        public static IntentFilter[] getIntentFilters() {
            return new IntentFilter[]{new IntentFilter("action.login"), new IntentFilter("action.logout")};
        }

        /**
         * Called when user has logged in.
         */
        public abstract void onLogin();

        /**
         * Called when user has logged out.
         */
        public abstract void onLogout();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // A null action would throw here. Actions other than the two handled are ignored.
                switch (action) {
                    case "action.login":
                        onLogin();
                        break;
                    case "action.logout":
                        onLogout();
                        break;
                }
            }
        }
    }

    /**
     * The class representing a user.
     */
    public static class User implements Parcelable, SocialProfile {
        public static final Parcelable.Creator<User> CREATOR = new UserCreator();
        @SerializedName("id")
        private String id;
        @SerializedName("isFaceBookUser")
        private boolean isFaceBookUser;
        @SerializedName("name")
        private String name;
        @SerializedName("avatarUrl")
        private String avatarUrl;
        @SerializedName("birthday")
        private Birthday birthday;
        @SerializedName("email")
        private String email;

        /**
         * Reads the fields in the same order writeToParcel writes them; both must change together.
         */
        protected User(Parcel source) {
            id = source.readString();
            isFaceBookUser = source.readByte() != 0;
            name = source.readString();
            avatarUrl = source.readString();
            birthday = source.readParcelable(Birthday.class.getClassLoader());
            email = source.readString();
        }

        public User() {
        }

        static User createFromUserResponse(UserResponse userResponse) {
            User user = new User();
            user.id = userResponse.getUuid();
            user.isFaceBookUser = false;
            // A missing name part shows up as the text "null", for example "Ann null".
            user.name = userResponse.getName() + " " + userResponse.getLastName();
            user.birthday = userResponse.getBirthday();
            user.email = userResponse.getEmail();
            user.avatarUrl = userResponse.getImageUrl();
            return user;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public Birthday getBirthday() {
            return birthday;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public String getFacebookId() {
            // Facebook users give "me" rather than a real id.
            return isFaceBookUser ? "me" : null;
        }

        public String getId() {
            return id;
        }

        @Override
        public String getImageUrl() {
            return avatarUrl;
        }

        public String getName() {
            return name;
        }

        public boolean isFaceBookUser() {
            return isFaceBookUser;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setBirthday(Birthday birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFaceBookUser(boolean faceBookUser) {
            isFaceBookUser = faceBookUser;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            // The boolean is stored as one byte, 1 or 0.
            dest.writeByte(isFaceBookUser ? (byte) 1 : 0);
            dest.writeString(name);
            dest.writeString(avatarUrl);
            dest.writeParcelable(birthday, flags);
            dest.writeString(email);
        }
    }
}
