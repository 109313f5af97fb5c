package edu.washington.cac.calendar.data;

/**
 * The item to add already exists.
 */
public class DuplicateItemException extends ItemAccessException {
  public DuplicateItemException(String message) {
    super(message);
  }
}
