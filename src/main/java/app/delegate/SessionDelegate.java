/*
 * Wraps one Session and passes each call straight to it with its arguments unchanged, returning
 * whatever the wrapped instance returns; it adds no state, checks or logic, so its behavior is
 * exactly that of the delegate.
 */
package app.delegate;

import android.os.Bundle;

import session.Session;

import java.util.List;
import java.util.Map;

/**
 * Forwards every {@link Session} call to the wrapped instance.
 */
public final class SessionDelegate extends SessionBase {

  /**
   * Set once in the constructor and never replaced; it is not null-checked, so a null delegate
   * makes the first forwarded call throw NullPointerException.
   */
  public final Session delegate;

  public SessionDelegate(Session delegate) {
    this.delegate = delegate;
  }

  @Override
  public void setSessionName(String sessionName) {
    delegate.setSessionName(sessionName);
  }

  @Override
  public long getSessionTime() {
    return delegate.getSessionTime();
  }

  @Override
  public void logEvent(String name, String origin, Bundle bundle) {
    delegate.logEvent(name, origin, bundle);
  }

  @Override
  public List getEvents(
      String origin, String name) {
    // The raw List is handed back as the same reference the delegate returned, and getProperties
    // does the same with its Map.
    return delegate.getEvents(origin, name);
  }

  @Override
  public Map getProperties(
      String origin, String name, boolean includeInternal) {
    return delegate.getProperties(origin, name, includeInternal);
  }

  @Override
  public String getAppId() {
    return delegate.getAppId();
  }

  @Override
  public String getOrigin() {
    return delegate.getOrigin();
  }

  @Override
  public void setOrigin(String origin) {
    delegate.setOrigin(origin);
  }

  @Override
  public String getInstanceId() {
    return delegate.getInstanceId();
  }

  @Override
  public String getVersion() {
    return delegate.getVersion();
  }

  @Override
  public int getCount(String version) {
    return delegate.getCount(version);
  }

  @Override
  public void setDefaults(Bundle ledger) {
    delegate.setDefaults(ledger);
  }

  @Override
  public void logEventWithBundle(String index, String name, Bundle value) {
    delegate.logEventWithBundle(index, name, value);
  }
}
