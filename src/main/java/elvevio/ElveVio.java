package elvevio;

import edu.washington.cac.calendar.data.EventsI;
import edu.washington.cac.myuw.servlet.Log;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import elvevio.out.DisplayText;

/**
 * The Distributed Calendar servlet: finds the session the login started, performs the function
 * the request names and shows the page that follows.
 */
public class ElveVio extends CalServlet {
  public ElveVio() {
    id = "ElveVio";
  }

  /**
   * With no session, getLog() throws the message-less InvalidSession that sends a user function
   * to login. A request whose identifier does not match the session's performs nothing.
   */
  public void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    CalServletSupport ss = new CalServletSupport(id);
    try {
      CalSession session = new CalSession(req);
      Log log = session.getLog();
      ss.setLog(log);
      session.verify();
      // A mismatch still shows the page, only with STALE_IDENTIFIER_MSG in place of the change.
      boolean matched = session.matchedIdentifier();
      CalProfile profile = session.getCalProfile();
      EventsI es = profile.getEvents();
      CalAction action = CalActionHandler.create(req, session.getUser(), es, log);
      if (matched)
        action.performAction();
      else
        action.message = DisplayText.STALE_IDENTIFIER_MSG;
      // Events are stored back even when no action was performed.
      profile.storeEvents(es);
      action.generatePage(resp);
    } catch (Throwable e) {
      ss.handleException(e, req, resp);
    } finally {
      // done runs on every path, after success or failure.
      ss.done();
    }
  }

  public void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
    doGet(req, resp);
  }
}
