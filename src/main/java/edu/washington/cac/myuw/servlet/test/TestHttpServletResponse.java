/*
 * Implements the servlet response interface by writing one text line per call to a given
 * PrintStream, so a test can read back every header, status, error and redirect a servlet tried to
 * set. The response is never committed or sent anywhere. Getters log the call, then return fixed
 * values such as an empty string, null, zero or false. Body text written through getWriter goes to
 * the same stream as these trace lines, so output and calls appear interleaved in call order.
 */
package edu.washington.cac.myuw.servlet.test;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class TestHttpServletResponse implements HttpServletResponse {

  private TestServletOutputStream tsos;
  private PrintWriter pw;
  public TestHttpServletResponse(PrintStream ps) {
    // Autoflush makes each println reach the stream at once, keeping trace lines ordered with any
    // direct writes to the same PrintStream.
    pw = new PrintWriter(ps, true);
    tsos = new TestServletOutputStream(ps);
  }

  public void addCookie(Cookie cookie) { pw.println("addCookie: "+cookie); }
  public void addHeader(String name, String value) { pw.println("addHeader: "+name+" = "+value); }
  public void addDateHeader(String name, long date) { pw.println("addDateHeader: "+name+" = "+date); }
  public void addIntHeader(String name, int value) { pw.println("addIntHeader: "+name+" = "+value); }
  public boolean containsHeader(String name) { return false; }
  /**
   * Delegates with an empty message, so setStatus(404) prints "setStatus: 404, ".
   */
  public void setStatus(int sc) { setStatus(sc, ""); }
  public void setStatus(int sc, String sm) { pw.println("setStatus: "+sc+", "+sm); }
  public void setHeader(String name, String value) { pw.println("setHeader: "+name+"="+value); }
  public void setIntHeader(String name, int value) { pw.println("setIntHeader: "+name+"="+value); }
  public void setDateHeader(String name, long date) { pw.println("setDateHeader: "+name+"="+date); }

  public void sendError(int sc, String msg) throws IOException { pw.println("sendError: "+sc+";"+msg); }
  public void sendError(int sc) throws IOException { sendError(sc,""); }
  public void sendRedirect(String location) throws IOException { pw.println("sendRedirect: "+location); }

  /**
   * URLs come back unchanged; no session id is ever appended.
   */
  public String encodeUrl(String url) { return url; }
  public String encodeRedirectUrl(String url) { return url; }

  public void setContentLength(int len) { pw.println("setContentLength: "+len); }
  public void setContentType(String type) { pw.println("setContentType: "+type); }
  /**
   * Logs the call and returns an empty string, whatever setContentType received earlier.
   */
  public String getContentType() { pw.println("getContentType"); return ""; }
  public ServletOutputStream getOutputStream() throws IOException { return tsos; }
  /**
   * Returns the shared trace writer itself, so page output mixes with the logged calls.
   */
  public PrintWriter getWriter() throws IOException { return pw; }
  public void setCharacterEncoding(String charset) { pw.println("setCharacterEncoding: "+charset); }
  public String getCharacterEncoding() { pw.println("getCharacterEncoding"); return null; }

  public void setLocale(Locale loc) { pw.println("setLocale: "+loc); }
  public Locale getLocale() { pw.println("getLocale"); return null; }
  public void setBufferSize(int size) { pw.println("setBufferSize"); }
  public int getBufferSize() { pw.println("getBufferSize"); return 0; }
  public void flushBuffer() throws IOException { pw.println("flushBuffer"); }
  /**
   * Always reports uncommitted, so callers that check before resetting or redirecting take the
   * uncommitted path.
   */
  public boolean isCommitted() { pw.println("isCommitted"); return false; }
  public void resetBuffer() { pw.println("resetbuffer"); }
  public void reset() { pw.println("reset"); }

  public String encodeURL(String url) { return url; }
  public String encodeRedirectURL(String url) { return url; }

}
