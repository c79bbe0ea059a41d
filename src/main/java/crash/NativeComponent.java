package crash;

import session.SessionData;

/** The native crash handler, loaded later through a deferred provider. */
public interface NativeComponent {
    /** Prepares native crash capture for a new session. */
    void prepareSession(String sessionId, String generator, long startedAtSeconds, SessionData sessionData);

    /** True when native crash data was written for the session. */
    boolean hasCrashDataForSession(String sessionId);
}
