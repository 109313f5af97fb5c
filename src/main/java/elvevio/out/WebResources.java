package elvevio.out;

/**
 * The web client's own addresses, relative to the servlet that uses them (all are mapped side by
 * side at the context root).
 */
public class WebResources {
  /** The registered-user login, protected by the container's sign-in. */
  public static final String LOGIN_URL = "login";
  /** The guest login. */
  public static final String GUEST_URL = "guest";
  /** The calendar servlet the logins redirect to. */
  public static final String CALENDAR_URL = "elvevio.ElveVio";
  /**
   * This is relative like the others, so it resolves beside the servlets.
   */
  public static final String WELCOME_URL = "index.html";
  public static final String COOKIES_HELP_URL = WELCOME_URL + "#cookies";
  public static final String CONTACT = "the calendar administrator";

  private WebResources() {
  }
}
