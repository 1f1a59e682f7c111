package br.com.tordevex.app.domain.model;

import br.com.tordevex.app.R;

/**
 * An error answered by the portal ({"error":code}) or met on the way to it.
 */
public class ServerError {

    /**
     * The body the HTTP layer hands on when a request got no answer.
     */
    public static final byte[] NO_INTERNET_ERROR = "{\"error\":\"no_internet\"}".getBytes();

    public enum ErrorType {
        GENERIC_SERVER_ERROR(null, R.string.server_error_generic),
        NO_INTERNET_CONNECTION("no_internet", R.string.server_error_no_internet),
        INVALID_TOKEN("invalid_token", R.string.server_error_invalid_token),
        INVALID_LOGIN("invalid_login", R.string.server_error_invalid_login),
        WRONG_PASSWORD("wrong_password", R.string.server_error_wrong_password),
        UNKNOWN_EMAIL("unknown_email", R.string.server_error_unknown_email),
        MISSING_FIELDS("missing_fields", R.string.server_error_missing_fields),
        NOT_FOUND("not_found", R.string.server_error_not_found);

        private final String code;
        private final int errorMessage;

        ErrorType(String code, int errorMessage) {
            this.code = code;
            this.errorMessage = errorMessage;
        }

        /**
         * The type of a portal error code; GENERIC_SERVER_ERROR for any other.
         */
        public static ErrorType fromCode(String code) {
            for (ErrorType type : values()) {
                if (type.code != null && type.code.equals(code)) {
                    return type;
                }
            }
            return GENERIC_SERVER_ERROR;
        }

        /**
         * String resource id of the message shown to the user.
         */
        public int getErrorMessage() {
            return errorMessage;
        }
    }

    private final ErrorType errorType;

    public ServerError(ErrorType errorType) {
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * True when the access token is no longer valid.
     */
    public boolean shouldLoginAgain() {
        return errorType == ErrorType.INVALID_TOKEN;
    }
}
