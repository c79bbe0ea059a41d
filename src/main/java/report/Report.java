/*
 * A non-instantiable namespace; its nested Attribute pairs a fixed key with a fixed value, and
 * only the key has an accessor.
 */
package report;

/** A crash report's parts. */
public final class Report {
    private Report() {
    }

    /** A custom key and value attached to a report. */
    public static final class Attribute {
        public final String key;
        public final String value;

        public Attribute(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }
    }
}
