/*
 * A constant holder only; the private constructor prevents instances.
 */
package persistence;

/**
 * Where crash reports are written. Event files are named "event" plus a ten-digit counter, then a
 * suffix, so their first namePrefixLength characters sort them in the order they were written.
 */
public final class ReportStore {
    /**
     * Example: 5 letters plus 10 digits gives 15.
     */
    public static final int namePrefixLength = "event".length() + 10;

    private ReportStore() {
    }
}
