package edu.washington.cac.myuw.servlet;

import java.io.IOException;

// An exception that can be thrown when a parameter isn't an
// expected value.
// In addition to providing a way to send an appropriate 
// error message to the user, the fact that this exception has 
// been thrown and caught can also signal the caller to cease 
// other actions that would otherwise occur.
public class ParameterException extends IOException {

  /**
   * Extends IOException, so it passes through any method that already declares IOException.
   */
  public ParameterException() {
    super();
  }

  public ParameterException(String s) {
    super(s);
  }
}
