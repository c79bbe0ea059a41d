/*
 * An immutable pair; callers must check body for null before reading it.
 */
package util;

/** An HTTP reply: status code and body (null when there was no body). */
public final class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
