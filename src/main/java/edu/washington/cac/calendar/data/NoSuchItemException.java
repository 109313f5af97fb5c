package edu.washington.cac.calendar.data;

/**
 * No item has the id asked for.
 */
public class NoSuchItemException extends ItemException {
  /**
   * It extends ItemException, so a handler for that also gets this one.
   */
  public NoSuchItemException(String message) {
    super(message);
  }
}
