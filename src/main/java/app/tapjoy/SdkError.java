/*
 * Immutable; toString joins code and message, e.g. INTEGRATION_ERROR: bad key, which is the text
 * ErrorReporter logs.
 */
package app.tapjoy;

/**
 * An error code with its message, for ErrorReporter.
 */
public class SdkError {

    public enum ErrorCode {
        INTEGRATION_ERROR
    }

    public final ErrorCode code;
    public final String message;

    public SdkError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }

}
