/*
 * An unchecked IllegalStateException subtype, built with or without a message.
 */
package edu.washington.cac.myuw.servlet.session;

public class InvalidSession extends IllegalStateException {

  public InvalidSession() {
    super();
  }

  public InvalidSession(String message) {
    super(message);
  }
}
