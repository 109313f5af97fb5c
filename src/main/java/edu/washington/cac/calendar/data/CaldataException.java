package edu.washington.cac.calendar.data;

/**
 * Calendar data that cannot be read or stored as given.
 */
public class CaldataException extends Exception {
  /**
   * Checked, so callers must handle data that cannot be read or stored.
   */
  public CaldataException(String message) {
    super(message);
  }
}
