// Stand-in for AppLovin MAX's error (see standin.AdStandIn).
package com.applovin.mediation;

/**
 * The SDK keeps code 204 as MaxErrorCode.NO_FILL, not as a MaxError constant.
 */
public final class MaxError {
    /** What the stand-in reports for every failed load. */
    public static final MaxError NO_FILL = new MaxError(204, "No Fill");

    private final int code;
    private final String message;

    private MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
