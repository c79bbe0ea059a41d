/*
 * Abstract Session implementation with no members of its own; subclasses supply methods.
 */
package app.delegate;

import session.Session;

public abstract class SessionBase implements Session {}
