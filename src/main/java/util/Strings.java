/*
 * Plain concatenation helpers with no separator handling.
 */
package util;

public final class Strings {
    private Strings() {
    }

    /** url followed by query, e.g. "a?x=1" and "&y=2" give "a?x=1&y=2". */
    public static String joinQuery(String url, String query) {
        // No "?" or "&" is added, so the query must already start with one.
        return url + query;
    }

    /** Appends first and then second to builder and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        // The builder keeps the appended text, so reusing it makes later results longer.
        return builder.toString();
    }
}
