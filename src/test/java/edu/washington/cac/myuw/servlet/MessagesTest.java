/*
 * Checks the HTML pages MessageMaker writes and how ServletSupport.handleException picks among
 * them. Each call runs against a TestHttpServletResponse whose output goes to a byte buffer. The
 * log text is also checked: which exceptions are logged, and the column layout of Log lines.
 */
package edu.washington.cac.myuw.servlet;

import static org.junit.jupiter.api.Assertions.*;

import edu.washington.cac.myuw.servlet.session.InvalidSession;
import edu.washington.cac.myuw.servlet.test.TestHttpServletResponse;
import java.io.*;
import java.sql.SQLException;
import javax.servlet.http.HttpServletResponse;
import org.junit.jupiter.api.Test;

/** MessageMaker pages, ServletSupport.handleException and the Log line. */
class MessagesTest {
  interface Call { void on(HttpServletResponse r) throws IOException; }

  /**
   * Runs one call against a fresh response and returns everything it wrote.
   */
  static String out(Call c) throws IOException {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    c.on(new TestHttpServletResponse(new PrintStream(b, true)));
    return b.toString();
  }

  static void has(String s, String... parts) {
    // The message is a supplier, so it is built only when a check fails.
    for (String p : parts) assertTrue(s.contains(p), () -> p + " not in " + s);
  }

  @Test
  void mainPrintsSevenPages() throws IOException {
    PrintStream err = System.err;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    System.setErr(new PrintStream(b, true));
    try { MessageMaker.main(new String[0]); } finally { System.setErr(err); }
    // Splitting on runs of 25 asterisks gives eight pieces, and the first seven are the pages
    // checked below.
    String[] p = b.toString().split("\\*{25}");
    assertEquals(8, p.length);
    has(p[0], "setContentType: text/html", "setHeader: Pragma=no-cache", "<title></title>",
        "Logging you in to TEST APP", "<a href='DEFAULTURL'>THE NEXT PAGE</a>");
    has(p[1], "<title>FORM Input Error</title>", "Please email TESTEMAIL",
        "<a href='DEFAULTURL'>the main page.</a>");
    has(p[2], "<title>TEST APP Database Error</title>", "problem with the TEST APP database");
    has(p[3], "<title>Error</title>", "TEST APP has a problem", "InvalidSession: whee");
    has(p[4], "<title>Invalid Session Error</title>", "<h3>Auggh</h3><h4>Your TEST APP session",
        "<a href='WELCOMEURL'>Welcome page.</a>", "<a href='COOKIESURL'>");
    has(p[5], "<body><h4>Your TEST APP session expired.</h4>");
    has(p[6], "<title>Please Exit!</title>", "If you want to enter TEST APP, please exit");
    MessageMaker mm = new MessageMaker("A", "W", "D", "M", "C");
    // The warning text is written into the body without HTML escaping.
    has(out(r -> mm.warningMessage(r, "<b>w</b>")), "<title>Warning</title>", "<body><b>w</b>");
  }

  @Test
  void handleExceptionChoosesMessage() throws IOException {
    ByteArrayOutputStream logb = new ByteArrayOutputStream();
    // The factory's log goes to logb, so after done the log can be searched for what
    // handleException and done wrote.
    LogFactory f = new LogFactory("u", new PrintStream(logb, true));
    ServletSupport ss = new ServletSupport("SRV", new MessageMaker("APP", "W", "D", "M", "C"), f,
        true, "x");
    ss.setLog(f.create());
    // An InvalidSession with a message shows it as an h3 heading; one without a message gets no
    // h3.
    String s = out(r -> ss.handleException(new InvalidSession("gone"), r));
    has(s, "<title>Invalid Session Error</title>", "<h3>gone</h3>");
    assertFalse(out(r -> ss.handleException(new InvalidSession(), r)).contains("<h3>"));
    has(out(r -> ss.handleException(new SQLException("q"), r)), "<title>APP Database Error</title>");
    has(out(r -> ss.handleException(new RuntimeException("boom"), r)), "<title>Error</title>",
        "java.lang.RuntimeException: boom");
    // Common errors and invalidated sessions are not shown to the browser.
    assertEquals("", out(r -> ss.handleException(new IOException("Broken pipe: x"), r)));
    // An UnsupportedEncodingException, like a broken pipe, writes nothing to the response.
    assertEquals("", out(r -> ss.handleException(new UnsupportedEncodingException(), r)));
    // An IllegalStateException whose message ends in "has been invalidated." also writes nothing.
    assertEquals("", out(r -> ss.handleException(new IllegalStateException("x has been invalidated."), r)));
    // An IOException that is not a broken pipe is shown to the browser.
    has(out(r -> ss.handleException(new IOException("disk"), r)), "java.io.IOException: disk");
    ss.done();
    String log = logb.toString();
    // Invalid sessions are not logged. A broken pipe is logged as raised, and a RuntimeException
    // is logged with its stack trace, found by the tab-at prefix.
    assertFalse(log.contains("InvalidSession"));
    has(log, "SRV starting...", "SRV raised java.io.IOException: Broken pipe: x",
        "SRV: java.lang.RuntimeException: boom", "\tat ", "SRV ending. Time= (x) ");
  }

  @Test
  void logLine() {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(b, true);
    new Log("abc", ps).println("hi");
    new LogFactory("averylonguid", ps).create().println(42L);
    new Log(ps).println(true);
    Log l = new Log("w", ps);
    l.log("M", "f", Log.LOGTYPE_WARNING, "careful");
    // Five calls write four lines: the LOGTYPE_INFO message is not written at all.
    l.log("M", "f", Log.LOGTYPE_INFO, "quiet");
    // \R matches any line break, so the split does not depend on the platform's line separator.
    String[] lines = b.toString().split("\\R");
    // The timestamp pattern is year/month/day hour:minute:second:milliseconds, with a space on
    // each side.
    String t = " \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d:\\d{3} ";
    assertEquals(4, lines.length);
    // After two spaces the id fills eight characters: abc is padded, averylonguid is cut to
    // averylon, and no id prints [global], which is exactly eight.
    assertTrue(lines[0].matches("  abc     " + t + "hi"), lines[0]);
    assertTrue(lines[1].matches("  averylon" + t + "42"), lines[1]);
    assertTrue(lines[2].matches("  \\[global\\]" + t + "true"), lines[2]);
    assertTrue(lines[3].matches("  w       " + t + "M:f\\(\\):WARNING: careful"), lines[3]);
  }
}
