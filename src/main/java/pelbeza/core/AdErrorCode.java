package pelbeza.core;

/**
 * Why a self ad could not load; message is what the task listeners pass on as the error text.
 */
public enum AdErrorCode {
    NO_FILL("no fill"),
    NO_NETWORK("no network"),
    NO_OFFER("no offer");

    public final String message;

    AdErrorCode(String message) {
        this.message = message;
    }
}
