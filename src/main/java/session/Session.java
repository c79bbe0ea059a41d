/*
 * The contract for an analytics session: other code writes to it by logging events and queries it
 * for events and properties by origin and name.
 */
package session;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** An analytics session: its name, time, events and properties. */
public interface Session {
    void setSessionName(String sessionName);

    long getSessionTime();

    void logEvent(String name, String origin, Bundle bundle);

    /**
     * The raw List and Map types leave the element types to the implementations.
     */
    List getEvents(String origin, String name);

    Map getProperties(String origin, String name, boolean includeInternal);

    String getAppId();

    String getOrigin();

    void setOrigin(String origin);

    String getInstanceId();

    String getVersion();

    int getCount(String version);

    void setDefaults(Bundle ledger);

    void logEventWithBundle(String index, String name, Bundle value);
}
