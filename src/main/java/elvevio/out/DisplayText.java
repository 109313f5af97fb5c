package elvevio.out;

import edu.washington.cac.myuw.util.Coder;

import org.apache.ecs.html.BR;

/**
 * The texts the actions show the user. The message arrays share their indices with the matching
 * {@link edu.washington.cac.calendar.CalParameter} function arrays.
 */
public class DisplayText {
  /**
   * There are two messages per item kind, for keyword, sponsor, location and event in that order.
   * Index 2*i is the add message and 2*i+1 the replace message.
   */
  public static final String[] OP_MESSAGES = {
    "Keyword added.", "Keyword replaced.", "Sponsor added.", "Sponsor replaced.",
    "Location added.", "Location replaced.", "Event added.", "Event replaced."};
  public static final String[] DELETE_OP_MESSAGES = {
    "Keyword deleted.", "Sponsor deleted.", "Location deleted.", "Event deleted."};
  public static final String[] REF_OP_MESSAGES = {"Event added to your calendar."};
  public static final String ADDED_LOCATION_MSG = "New location added.";
  public static final String UNKNOWN_FUNCTION_MSG = "Unknown function.";
  public static final String STALE_IDENTIFIER_MSG =
      "That page was out of date, nothing was changed. Please try again from this page.";

  private DisplayText() {
  }

  /**
   * Joins two messages (markup) on separate lines; either may be null.
   */
  public static String addMessage(String message, String add) {
    if (message == null)
      return add;
    if (add == null)
      return message;
    // BR joins as a line break, so both messages must already be markup, not raw text.
    return message + new BR() + add;
  }

  /**
   * The start of the message telling that a function failed.
   */
  public static String genericErrorMessage(String function) {
    // String.valueOf turns a null function into "null" before encoding.
    return "Could not perform " + Coder.HTMLencode(String.valueOf(function));
  }
}
