package edu.washington.cac.calendar.data;

/**
 * The item cannot be added or changed by this user.
 */
public class ItemAccessException extends ItemException {
  /**
   * It extends ItemException, so a handler for that also gets this one.
   */
  public ItemAccessException(String message) {
    super(message);
  }
}
