package edu.washington.cac.calendar.data;

/**
 * Calendar data stored after some fields were changed (e.g. cut to fit); the message names them.
 */
public class CaldataWarning extends CaldataException {
  /**
   * A CaldataException, so a catch of that also catches warnings.
   */
  public CaldataWarning(String message) {
    super(message);
  }
}
