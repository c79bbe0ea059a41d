package x5;

/** Ties sessions to their stored reports, b. */
public final class ReportingCoordinator {
    public final c6.c b;

    public ReportingCoordinator(c6.c reports) {
        b = reports;
    }
}
