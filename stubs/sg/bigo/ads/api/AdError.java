// Stand-in for Bigo Ads' error (see standin.AdStandIn).
package sg.bigo.ads.api;

public final class AdError {
    /** What the stand-in reports for every failed load. */
    static final AdError NO_FILL = new AdError(1001, "no fill");

    private final int code;
    private final String message;

    private AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
