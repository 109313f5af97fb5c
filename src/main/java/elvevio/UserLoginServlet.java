package elvevio;

import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;

import javax.servlet.http.HttpServletRequest;

/**
 * Lets in a registered user whom the container's sign-in has identified.
 */
public class UserLoginServlet extends CalLoginServlet {
  protected String getName() {
    return "UserLogin";
  }

  /**
   * Null (not identified) when the container reports no signed-in user.
   */
  protected User getUser(HttpServletRequest req) {
    return req.getRemoteUser() == null ? null : new User(req.getRemoteUser());
  }

  protected void startSession(CalSession session, Log log, User user) throws Exception {
    // The session is started with the user's application name.
    session.start(user.getNameApp(), log);
  }
}
