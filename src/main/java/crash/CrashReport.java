/*
 * Pairs a session id with its report file, and both are set at construction and only read
 * afterwards.
 */
package crash;

import java.io.File;

/** A crash report written to disk for one session. */
public final class CrashReport {
    public final String sessionId;
    public final File reportFile;

    public CrashReport(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
