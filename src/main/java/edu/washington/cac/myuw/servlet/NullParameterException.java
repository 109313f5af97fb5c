package edu.washington.cac.myuw.servlet;

// An exception that can be thrown when a parameter is null
// which usually means it is undefined.
// In addition to providing a way to send an appropriate
// error message to the user, the fact that this exception has
// been thrown and caught can also signal the caller to cease
// other actions that would otherwise occur.
public class NullParameterException extends ParameterException {

  /**
   * As a ParameterException it is also an IOException, so handlers for either catch it.
   */
  public NullParameterException() {
    super();
  }

  public NullParameterException(String s) {
    super(s);
  }
}
