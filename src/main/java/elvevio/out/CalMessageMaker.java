package elvevio.out;

import edu.washington.cac.myuw.servlet.MessageMaker;

/**
 * The message pages (expired session, database error, ...) of the Distributed Calendar.
 */
public class CalMessageMaker extends MessageMaker {
  public CalMessageMaker() {
    // These addresses are relative and resolve beside the servlets, as WebResources describes.
    super(Page.APP_NAME, WebResources.WELCOME_URL, WebResources.CALENDAR_URL,
        WebResources.CONTACT, WebResources.COOKIES_HELP_URL);
  }
}
