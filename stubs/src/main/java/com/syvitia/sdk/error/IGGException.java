// Stand-in for the game platform SDK's error: "none" when nothing went wrong, else a code and
// an underlying error (never null: an empty one when there is no cause).
package com.syvitia.sdk.error;

public class IGGException extends Exception {
    private final String code;
    private final IGGException underlying;

    private IGGException(String code, String message, IGGException underlying) {
        super(message);
        this.code = code;
        this.underlying = underlying;
    }

    public static IGGException noneException() {
        return new IGGException("", "", null);
    }

    public static IGGException exception(String code) {
        return exception(code, code, "");
    }

    public static IGGException exception(String code, String message, String underlyingCode) {
        return new IGGException(code, message, new IGGException(underlyingCode, message, null));
    }

    public boolean isOccurred() {
        return code.length() > 0;
    }

    public boolean isNone() {
        return !isOccurred();
    }

    public String getCode() {
        return code;
    }

    /** The code as the platform shows it to users: code and underlying code together. */
    public String getReadableUniqueCode() {
        return underlying == null || underlying.code.isEmpty() ? code : code + "-" + underlying.code;
    }

    public IGGException getUnderlyingException() {
        return underlying != null ? underlying : new IGGException("", "", null);
    }
}
