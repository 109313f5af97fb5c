package elvevio;

import edu.washington.cac.calendar.CalLogFactory;
import edu.washington.cac.calendar.data.User;
import edu.washington.cac.myuw.servlet.Log;
import edu.washington.cac.myuw.servlet.ServletSupport;
import edu.washington.cac.myuw.servlet.UWServlet;
import edu.washington.cac.myuw.servlet.session.InvalidSession;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import elvevio.out.CalMessageMaker;
import elvevio.out.WebResources;

/**
 * A redirector that implements the logic necessary to validate a user's
 * identity after an exchange according to the particular authentication method
 * and then start a session.
 * 
 * <p>Then redirects to the calendar.
 * 
 * <p>In the standard format, subclasses must override 3 abstract methods.
 * 
 * <ul><li>First, override getUser() to translate the authentication method into
 * a Distributed Calendar {@link User} object with valid information.
 * <li>getUser should return null if the user is not validated.
 * <li>Second, override startSession() to do something with that User
 * object.
 * <li>Third, override
 * getName().
 * <li>The default forceHttps() returns true,
 * meaning redirects should keep us using https.
 * Override otherwise.</ul>
 */
public abstract class CalLoginServlet extends CalServlet {
  protected abstract String getName();
  /** 
   * Translate HttpServletRequest req using the authentication method.
   * Return Distributed
   * Calendar {@link User} object, which should have correct
   * information entered in and a valid state (probably either registered
   * or guest).
   * 
   * @param req a {@link HttpServletRequest} to process
   * @return User object, or null if the user could not be identified
   */
  protected abstract User getUser(HttpServletRequest req);

  /**
   * This operation will be called when a user has been logged in and needs
   * to have a session started. The user is set in the session afterwards.
   * 
   *  @param session CalSession to get the User and start a session.
   *  @param log Log in case you need it
   *  @param user the user identity that we just logged in
   *  @throws Exception if anything goes wrong, like network activity or 
   *  database connection
   */
  protected abstract void startSession(CalSession session,Log log,User user)
      throws Exception;

  public void init(ServletConfig conf) throws ServletException{
    super.init(conf);
    createLog().println("Starting "+getName()+" servlet");
  }

  /**
   * The original query string is forwarded so that the user lands on the requested calendar
   * function after login. A missing or blank query gives the bare calendar URL.
   */
  protected String getRedirectUrl(HttpServletRequest req){
    if (req.getQueryString() != null &&
        req.getQueryString().trim().length() != 0)
      return "elvevio.ElveVio?"+req.getQueryString();
    else
      return "elvevio.ElveVio";
  }
  protected boolean forceHttps(){
    return true;
  }
  protected void sendRedirect( HttpServletRequest req,
      HttpServletResponse resp, String url)
  throws IOException{
    // forceHttps() chooses whether the redirect keeps https; subclasses override it to change
    // this.
    UWServlet.sendRedirect(req,resp, url, forceHttps(), false);
  }

  protected void sendResponse( HttpServletRequest req,
      HttpServletResponse resp, User u,
      CalSession session) throws IOException,Exception{
    sendRedirect(req, resp, getRedirectUrl(req));
  }

  /**
   * Order matters: logon, then startSession, then setUser (which stamps the session identifier on
   * the user), then the redirect. The redirected request can then find the user in the session.
   */
  public void doGet(HttpServletRequest req,HttpServletResponse res)
  throws ServletException,IOException{
    User user = getUser(req);
    // An unidentified user gets no session and is sent to the welcome page.
    if (user == null){
      createLog().println("CalLoginServlet::doGet getUser() returns null!");
      UWServlet.sendRedirect(req, res, WebResources.WELCOME_URL, false);
      return;
    }
    ServletSupport ss = new CalServletSupport(getName());
    // The log is named per user, so each user's login entries are kept apart.
    Log log = new CalLogFactory().create(user.getNameApp());
    ss.setLog(log);
    try{
      // log on and start the session
      user.logon();
      CalSession session = new CalSession(req);
      startSession(session,log,user);
      session.setUser(user);
      sendResponse(req, res, user, session);
    }catch (InvalidSession e){
      log.println(id+": "+e);
      new CalMessageMaker().sessionErrorMessage(res);
    }catch (Throwable e){
      ss.handleException(e,res);
    }
    finally{
      // done() runs on every path, including failures.
      ss.done();
    }
  }
}
