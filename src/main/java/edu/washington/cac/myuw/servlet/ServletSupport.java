package edu.washington.cac.myuw.servlet;

import edu.washington.cac.myuw.servlet.session.InvalidSession;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletResponse;

/**
 * This class provides some common support functions for servlet implementation.
 * 
 * This logs the beginning and end of a servlet, if requested.
 * 
 * It has functions to deal with running times and exceptions.
 */
public class ServletSupport {

  private LogFactory logFactory;
  private long startTime; // Used if timing servlets.
  private boolean timed;
  private String timedFlags;
  private String id = "";
  private Log log = null;
  protected MessageMaker mm;


  /**
   * Timing is off with this constructor, so done() logs only the plain "ending" line.
   */
  public ServletSupport(String id, MessageMaker mm, LogFactory logFactory) {
    this(id, mm, logFactory, false);
  }


  public ServletSupport(String id, MessageMaker mm, LogFactory logFactory, boolean timed) {
    this(id, mm, logFactory, timed, null);
  }


  public ServletSupport(String id, MessageMaker mm, LogFactory logFactory, boolean timed, String timedFlags) {
    this.id = id;
    this.mm = mm;
    this.logFactory = logFactory;
    this.timed = timed;
    this.timedFlags = timedFlags;
    // The clock starts at construction, so the reported time covers everything from here to
    // done().
    if (timed) {
      startTime = System.currentTimeMillis();
    }
  } // ctor

  public void setId(String id) {
    this.id = id;
  }


  /**
   * Logs the "starting" line right away, so log must not be null; the id set before this call is
   * the one printed.
   */
  public void setLog(Log log) {
    this.log = log;
    this.log.println(id + " starting...");
  }


  public Log getLog() {
    return log;
  }


  // Denote end of servlet
  public void done() {
    // A log is created lazily, so done() and printToLog still work when setLog was never called.
    if (log == null) {
      log = logFactory.create();
    }
    if (timed) {
      // For example, a start of 1000 ms and an end of 1250 ms give "ending. Time= 250
      // milliseconds."; with timedFlags "x" it reads "(x) 250".
      long totalTime = System.currentTimeMillis() - startTime;
      log.println(id + " ending. Time= " + (timedFlags == null ? "" : "(" + timedFlags + ") ") + totalTime + " milliseconds.");
    } else {
      log.println(id + " ending");
    }
  }


  // Exception handling
  private static final String WRITE_ALL_BYTES = "Error could not write all bytes";
  private static final String BROKEN_PIPE = "Broken pipe";
  private static final String NO_PROCESS = "There is no process to read data written to a pipe";
  
  // Strings that indicate that a session was invalid when it was used.
  private static final String INVALIDATED_SESSION1 = "session is invalid";
  private static final String INVALIDATED_SESSION2 = "has been invalidated.";


  /**
   * See {@link #INVALIDATED_SESSION1}.
   */
  public static boolean isInvalidatedSessionException(Throwable e) {
    // Only IllegalStateException counts, and matching is on the message suffix, so a reworded
    // container message would no longer be recognized.
    return e instanceof IllegalStateException && e.getMessage() != null
        && (e.getMessage().endsWith(INVALIDATED_SESSION1) || e.getMessage().endsWith(INVALIDATED_SESSION2));
  }



  /**
   * The purpose is to find repeated cases where a "harmless" error occurs
   * repeatedly in the logs.
   * 
   * @return true if the given error is an acceptable one, and it should be
   *         handled without a stack trace to the log.
   */
  private static boolean isCommonError(Throwable e) {
    String m = e.getMessage();
    // UnsupportedEncodingException counts regardless of its message; other IOExceptions count only
    // when their message starts with one of the three prefixes.
    return e instanceof IOException
    && (e instanceof UnsupportedEncodingException
        ||
        (m != null && (m.startsWith(WRITE_ALL_BYTES) ||
                       m.startsWith(BROKEN_PIPE) ||
                       m.startsWith(NO_PROCESS)
                      )));
  }


  /**
   * @return true if the exception should get a stack trace in the log.
   */
  protected boolean shouldPrintStackTraceToLog(Throwable e) {
    // Invalidated sessions and common errors get a one-line entry instead of a full stack trace.
    return !( // not an invalidated session
             isInvalidatedSessionException(e) ||

             // not a common error
             isCommonError(e)
    );
  }


  /**
   * Print the given error as an appropriate stack trace or brief error message.
   * in the log.
   */
  protected void printToLog(Throwable e) {
    if (log == null) {
      log = logFactory.create();
    }
    // InvalidSession is never logged at all; the browser still receives a session message for it.
    if (!(e instanceof InvalidSession)) {
      if (shouldPrintStackTraceToLog(e)) {
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        log.println(id + ": " + sw);
      } else {
        log.println(id + " raised " + e);
      }
    }
  }


  /**
   * Print to the browser all exceptions but invalidated-session and common
   * errors.
   */
  protected boolean shouldPrintToBrowser(Throwable e) {
    return !( // not an invalidated session
    isInvalidatedSessionException(e)

      // not a common error
      || isCommonError(e));
  }


  /**
   * Print the given error to the browser.
   */
  protected void printToBrowser(Throwable e, HttpServletResponse resp) throws IOException {
    // The order matters: InvalidSession and SQLException get dedicated messages before the filter
    // is applied, so they are always reported to the browser.
    if (e instanceof InvalidSession) {
      mm.sessionErrorMessage(e.getMessage(), resp);
    }
    else if (e instanceof SQLException) {
      mm.dbErrorMessage(resp);
    }
    else if (shouldPrintToBrowser(e)) {
      mm.genericErrorMessage(resp, e);
    }
  }


  /**
   * Handle an exception by sending a report of it to the log and to the
   * browser. This can be used at the end of a "catch" clause.
   * 
   * @see #shouldPrintStackTraceToLog(Throwable)
   * @see #shouldPrintToBrowser(Throwable)
   */
  public void handleException(Throwable e, HttpServletResponse resp) throws IOException {
    // The log is written first, so the error is still recorded if writing to the browser throws an
    // IOException.
    printToLog(e);
    printToBrowser(e, resp);
  }

} // ServletSupport
