/*
 * An immutable pair of app identifier and version name, both fixed at construction.
 */
package session;

/** What a native crash handler records about the app for a session. */
public final class SessionData {
    public final String appIdentifier;
    public final String versionName;

    public SessionData(String appIdentifier, String versionName) {
        this.appIdentifier = appIdentifier;
        this.versionName = versionName;
    }
}
