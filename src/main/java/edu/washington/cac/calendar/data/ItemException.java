package edu.washington.cac.calendar.data;

/**
 * An operation on a cached calendar item that cannot be done.
 */
public class ItemException extends Exception {
  /**
   * Checked, so every caller of a cache operation must handle or declare it.
   */
  public ItemException(String message) {
    super(message);
  }
}
