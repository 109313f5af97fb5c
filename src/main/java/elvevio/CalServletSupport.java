/*
 * Adapts the shared servlet support to the calendar by supplying its message maker and log
 * factory. When a session error without a message happens on a request for a user-only function,
 * it redirects to the login page instead of showing an error page; every other exception goes to
 * the inherited handling.
 */
package elvevio;

import edu.washington.cac.calendar.CalLogFactory;
import edu.washington.cac.calendar.CalParameter;
import edu.washington.cac.myuw.servlet.ServletSupport;
import edu.washington.cac.myuw.servlet.UWServlet;
import edu.washington.cac.myuw.servlet.session.InvalidSession;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import elvevio.out.CalMessageMaker;
import elvevio.out.WebResources;

/**
 * The Distributed Calendar needs its own defaults for handling Exceptions.
 */
public class CalServletSupport extends ServletSupport {
  public CalServletSupport(String id){
    super(id, new CalMessageMaker(), new CalLogFactory(),true);
  }
  public void handleException(Throwable e, HttpServletRequest req,
      HttpServletResponse resp)
  throws IOException
  {
    // The login redirect carries the original query string, so after logging in the user can be
    // sent back to the function they asked for.
    if (e instanceof InvalidSession && e.getMessage() == null 
        && new CalParameter(req).isUserFunction())
      UWServlet.sendRedirect(req, resp,
          WebResources.LOGIN_URL+"?"+req.getQueryString(), true, false);
    else
      super.handleException(e, resp);
  }  

}
