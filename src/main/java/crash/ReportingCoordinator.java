/*
 * Gives the crash check its path to report persistence and its file store.
 */
package crash;

/** Ties sessions to their stored reports. */
public final class ReportingCoordinator {
    public final ReportPersistence reportPersistence;

    public ReportingCoordinator(ReportPersistence reports) {
        reportPersistence = reports;
    }
}
