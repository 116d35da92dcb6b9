package eu.zalteno.android.backend;

/**
 * All errors found inside the API.
 */
public enum ApiError {
    /**
     * An error not handled.
     */
    UNDEFINED(0, "Unknown error"),
    /**
     * Bad request
     */
    BAD_REQUEST(400, "Bad request"),
    /**
     * When getting a 401, could be a token expired
     */
    UNAUTHORIZED(401, "Unauthorized"),
    /**
     * Action not allowed for a test user
     */
    NOT_ALLOWED(402, "Test User"),
    /**
     * No internet connection
     */
    NO_CONNECTION(900, "No connection");

    /**
     * The codes are HTTP statuses, except for 0 and 900, which lie outside the HTTP range and mark
     * local conditions.
     */
    ApiError(int code, String defaultMessage) {
        this.code = code;
        this.message = defaultMessage;
    }

    /**
     * The code of the error
     */
    int code;
    /**
     * The default message of the error
     */
    String message;

    /**
     * Callers compare this value with HTTP status codes, so each code must stay unique.
     */
    public int getCode() {
        return code;
    }

}
