package edu.washington.cac.myuw.servlet;

// An exception that can be thrown when a parameter isn't an
// expected value.
// In addition to providing a way to send an appropriate 
// error message to the user, the fact that this exception has 
// been thrown and caught can also signal the caller to cease 
// other actions that would otherwise occur.
public class BlankParameterException extends ParameterException {
  /**
   * As a ParameterException it is also an IOException, so handlers for either catch it.
   */
  public BlankParameterException() {
    super();
  }

  public BlankParameterException(String s) {
    super(s);
  }
}
