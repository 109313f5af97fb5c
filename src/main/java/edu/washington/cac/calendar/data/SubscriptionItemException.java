package edu.washington.cac.calendar.data;

/**
 * The item is a public (subscribed) item that is not the user's, so it cannot be changed or deleted.
 */
public class SubscriptionItemException extends ItemAccessException {
  /**
   * It extends ItemAccessException, so access handlers also get this one.
   */
  public SubscriptionItemException(String message) {
    super(message);
  }
}
