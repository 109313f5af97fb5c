package elvevio;

import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;

import javax.servlet.http.HttpServletRequest;

/**
 * Lets a guest in: each guest gets a session of its own and sees the public events.
 */
public class GuestLoginServlet extends CalLoginServlet {
  protected String getName() {
    return "GuestLogin";
  }

  protected User getUser(HttpServletRequest req) {
    return new User(null);
  }

  protected void startSession(CalSession session, Log log, User user) throws Exception {
    // The user from getUser is not used. startGuest takes only the log.
    session.startGuest(log);
  }
}
