/*
 * Builds the HTML pages a servlet sends for errors, warnings, exit and login, filling in the
 * application name, contact address and links given to the constructor. Each public method
 * assembles a body from fixed text and ECS elements, then hands it to messagePage. messagePage
 * sets no-cache headers, writes a whole document and closes the response output stream. So only
 * one of these pages goes into a response, and nothing can be written to it afterwards.
 */
package edu.washington.cac.myuw.servlet;

import edu.washington.cac.myuw.servlet.session.InvalidSession;
import edu.washington.cac.myuw.servlet.test.TestHttpServletResponse;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.apache.ecs.Document;
import org.apache.ecs.Element;
import org.apache.ecs.html.A;
import org.apache.ecs.html.BR;
import org.apache.ecs.html.Font;
import org.apache.ecs.html.H3;
import org.apache.ecs.html.H4;
import org.apache.ecs.html.P;

public class MessageMaker {

  private String appName;
  private String welcomeUrl;
  private String defaultUrl;
  private String contactEmail;
  private String cookiesHelpUrl;

  public MessageMaker(String appName, String welcomeUrl, String defaultUrl, String contactEmail,
      String cookiesHelpUrl) {
    this.appName = appName;
    this.welcomeUrl = welcomeUrl;
    this.defaultUrl = defaultUrl;
    this.contactEmail = contactEmail;
    this.cookiesHelpUrl = cookiesHelpUrl;
  }

  // Writes a non-cacheable HTML page with the given title and body.
  private void messagePage(HttpServletResponse res, String title, String body) throws IOException {
    // This check runs before any header is set, so a null response leaves nothing half-written.
    if (res == null) {
      throw new IllegalArgumentException("MessageMaker::messagePage: null parameter.");
    }
    res.setContentType("text/html");
    res.setHeader("Expires", "Thu, 01-Jan-1970 00:00:01 GMT");
    res.setHeader("Cache-Control", "no-cache, must-revalidate");
    res.setHeader("Pragma", "no-cache");
    (new Document()).appendTitle(title).appendBody(body).output(res.getOutputStream());
    res.getOutputStream().close();
  }

  private static final String EXIT_TITLE = "Please Exit!";
  private static final String EXIT_BODY1 = "If you want to enter ";
  private static final String EXIT_BODY2 =
      ", please exit from this browser and start a new one.";

  public void exitMessage(HttpServletResponse res) throws IOException {
    // For appName "TEST APP", the paragraph reads "If you want to enter TEST APP, please exit from
    // this browser and start a new one."
    messagePage(res, EXIT_TITLE, new P()
        .addElement(EXIT_BODY1 + appName + EXIT_BODY2).toString());
  }

  private static final String SESSION_TITLE = "Invalid Session Error";
  private static final String SESSION_BODY1 = "Your ";
  private static final String SESSION_BODY2 = " session expired.";

  /**
   * Built once when the class loads; concatenating a BR calls its toString, so the constant holds
   * the line-break markup as text.
   */
  private static final String SESSION_BODY3 = "If you have logged out, " + "please exit your browser now."
      + new BR() + new BR() + "If you did not log out, you may ";
  private static final String SESSION_ACTION1 = "go to the ";
  private static final String SESSION_ACTION2 = "Welcome page.";
  private static final String SESSION_BODY4 = "If you continue to see this page, please ";
  private static final String SESSION_BODY5 = "configure your browser to accept cookies from ";

  /**
   * Because this is protected, a subclass can replace the sentence and Welcome link that
   * sessionBody places after SESSION_BODY3.
   */
  protected String sessionAction() {
    return SESSION_ACTION1 + new A(welcomeUrl, SESSION_ACTION2);
  }

  /**
   * The body is an H4 saying the session expired, then one paragraph holding the logout advice,
   * the sessionAction link, and a cookies-help link whose text ends with appName.
   */
  private String sessionBody() {
    return new H4(SESSION_BODY1 + appName + SESSION_BODY2).toString() + "\n" + new P()
        .addElement(SESSION_BODY3 + sessionAction() + "\n" + SESSION_BODY4
            + new A(cookiesHelpUrl, SESSION_BODY5 + appName)).toString();
  }

  public void sessionErrorMessage(String mes, HttpServletResponse res) throws IOException {
    // A non-null mes is shown as an H3 heading above the standard session body.
    if (mes != null) {
      messagePage(res, SESSION_TITLE, (new H3(mes).toString() + sessionBody()));
    } else {
      messagePage(res, SESSION_TITLE, sessionBody());
    }
  }

  public void sessionErrorMessage(HttpServletResponse res) throws IOException {
    sessionErrorMessage(null, res);
  }

  private static final String WARNING_TITLE = "Warning";

  /**
   * msg becomes the whole body exactly as given, with no heading added.
   */
  public void warningMessage(HttpServletResponse res, String msg) throws IOException {
    messagePage(res, WARNING_TITLE, msg);
  }

  private static final String GENERIC_TITLE = "Error";

  private static final String GENERIC_BODY_PRE1 = " has a problem right now.";
  private static final String GENERIC_BODY_PRE2 = "Please contact ";
  private static final String GENERIC_BODY_PRE3 =
      " and enclose the contents of this page.  Thanks." + new BR();

  public void genericErrorMessage(HttpServletResponse res, Throwable e) throws IOException {
    // e is added by string concatenation, so its toString, usually the class name and message,
    // ends the page; a null e prints "null".
    messagePage(res, GENERIC_TITLE,
        new H3(appName + GENERIC_BODY_PRE1).toString() + "\n"
            + new P()
                .addElement(GENERIC_BODY_PRE2 + contactEmail + GENERIC_BODY_PRE3).toString()
            + "\n" + e);
  }

  private static final String DB_TITLE = " Database Error";
  private static final String DB_BODY1 = "There is currently a problem with the ";
  private static final String DB_BODY2 = " database, please try again.";
  private static final String DB_BODY3 = "If you continue to receive this message,"
      + " please contact ";
  private static final String DB_BODY4 = ".  Thanks.";

  public void dbErrorMessage(HttpServletResponse res) throws IOException {
    // The title and the heading both carry appName, so the title reads, for example, "TEST APP
    // Database Error". The paragraph element becomes markup through string concatenation.
    messagePage(res, appName + DB_TITLE,
        new H3(DB_BODY1 + appName + DB_BODY2).toString()
            + new P().addElement(DB_BODY3 + contactEmail + DB_BODY4));
  }

  private static final String PARAM_TITLE = "FORM Input Error";
  /**
   * A single static H3 shared by all instances, turned into markup each time it is concatenated.
   */
  private static final Element PARAM_BODY1 = new H3(
      "Some fatal errors have been found in your FORM inputs from the previous page.");
  private static final String PARAM_BODY2 = "Please email ";
  private static final String PARAM_BODY3 = " and report this error, including a"
      + " description of what you inputted.  Thanks.  You may go back to ";
  private static final String PARAM_BODY4 = "the main page.";

  public void parameterExceptionMessage(HttpServletResponse res) throws IOException {
    // The paragraph ends with a link back to defaultUrl whose text is "the main page.".
    messagePage(res, PARAM_TITLE, PARAM_BODY1
        + new P()
            .addElement(
                PARAM_BODY2 + contactEmail + PARAM_BODY3 + new A(defaultUrl, PARAM_BODY4))
            .toString());
  }

  private static final String LOGIN_BODY1 = "Logging you in to ";
  private static final String LOGIN_BODY2 =
      "To PROTECT YOUR PRIVACY, LOGOUT and EXIT your Web browser when you finish using ";
  private static final String LOGIN_BODY3 = "If your browser is stuck, please click to enter ";

  public void loginMessage(HttpServletResponse res, String url, String linktitle) throws IOException {
    // The title is empty. The body is one paragraph holding the greeting, a red privacy warning
    // and a link to url labelled linktitle.
    messagePage(res, "",
        new P().addElement(LOGIN_BODY1 + appName).addElement(new BR())
            .addElement(new Font().setColor("#FF0000").addElement(LOGIN_BODY2 + appName + "."))
            .addElement(new BR()).addElement(LOGIN_BODY3).addElement(new A(url, linktitle))
            .toString());
  }

  public void loginMessage(HttpServletResponse res, String url) throws IOException {
    // Uses appName as the link text.
    loginMessage(res, url, appName);
  }

  private static final String STARS = "\n*************************";

  public static void main(String[] args) throws IOException {
    // Renders every page into one test response that writes to standard error, with a line of
    // stars after each page.
    TestHttpServletResponse thsr = new TestHttpServletResponse(System.err);

    MessageMaker mm = new MessageMaker("TEST APP", "WELCOMEURL", "DEFAULTURL", "TESTEMAIL",
        "COOKIESURL");

    mm.loginMessage(thsr, "DEFAULTURL", "THE NEXT PAGE");
    System.err.println(STARS);

    mm.parameterExceptionMessage(thsr);
    System.err.println(STARS);

    mm.dbErrorMessage(thsr);
    System.err.println(STARS);

    mm.genericErrorMessage(thsr, new InvalidSession("whee"));
    System.err.println(STARS);

    mm.sessionErrorMessage("Auggh", thsr);
    System.err.println(STARS);

    mm.sessionErrorMessage(thsr);
    System.err.println(STARS);

    mm.exitMessage(thsr);
    System.err.println(STARS);
  }

}
