/*
 * Pairs a response code with its message.
 */
package purchase;

/**
 * STAND-IN for the result type of the Myket in-app billing helper (not served by any registry):
 * a response code (0 = success) and a message.
 */
public final class ResultInfo {
    public final int responseCode;
    public final String message;

    public ResultInfo(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ResultInfo(" + responseCode + ", " + message + ")";
    }
}
