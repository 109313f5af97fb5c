/*
 * Formats output lines for a PrintStream, each one prefixed with two spaces, a user id forced to
 * eight characters and the time from CurrTime. The println overloads write any value after that
 * prefix. log writes the module, method, severity and text for notices, warnings and errors, and
 * writes nothing for other levels. A Log built without a stream uses whatever Logfile.log holds at
 * that moment.
 */
package edu.washington.cac.myuw.servlet;

import edu.washington.cac.myuw.util.CurrTime;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Serializable;

public class Log implements Serializable {

  // This will be put in the uid spot of log output and shows
  // that this log was invoked from a non-servlet object.
  private static String noUidString = "[global]";

  // This Log can either be in the context of a uid
  // (presumably getting output about that uid's server context)
  // or just be a general Log.
  private String uid = null;
  /**
   * Because the field is transient, the stream is not serialized, so a deserialized Log holds null
   * here.
   */
  private transient PrintStream log = null;

  public static final int LOGTYPE_INFO = 0;
  public static final int LOGTYPE_NOTICE = 1;
  public static final int LOGTYPE_WARNING = 2;
  public static final int LOGTYPE_ERROR = 4;

  public Log(String uid, PrintStream log) {
    this.uid = uid;
    // Logfile.log is read only once, here, so a later switch of Logfile's stream does not reach
    // this instance.
    if (log == null) {
      this.log = Logfile.log;
    } else {
      this.log = log;
    }
  }

  public Log(String uid) {
    this(uid, null);
  }

  public Log() {
    this(null, null);
  }

  public Log(PrintStream log) {
    this(null, log);
  }

  public PrintStream getPrintStream() {
    return log;
  }

  /**
   * The field is static, so this changes the placeholder for every Log that has no uid.
   */
  public static void setNoUidString(String s) {
    noUidString = s;
  }

  public String getUid() {
    return uid;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  // mimic java.io.PrintStream
  public void println(boolean x) {
    StringBuffer s = outcommon();
    s.append(x);
    log.println(s.toString());
  }

  public void println(int x) {
    StringBuffer s = outcommon();
    s.append(x);
    log.println(s.toString());
  }

  public void println(long x) {
    StringBuffer s = outcommon();
    s.append(x);
    log.println(s.toString());
  }

  public void println(Object x) {
    StringBuffer s = outcommon();
    s.append(x);
    log.println(s.toString());
  }

  private StringBuffer blanks(int length) {
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < length; i++) {
      s.append(" ");
    }
    return s;
  }

  // Adds or truncates a string so that it's exactly
  // length characters long.
  private String forceLength(String s, int length) {
    // With length 8, "ab" becomes "ab" plus six blanks, and "longusername" becomes "longuser".
    if (s.length() > length) {
      return s.substring(0, length);
    } else if (s.length() < length) {
      return s + blanks(length - s.length());
    } else {
      return s;
    }
  }

  private StringBuffer outcommon() {
    // "[global]" is already eight characters long, so it passes through forceLength unchanged.
    String strUID = (uid == null) ? noUidString : uid;
    StringBuffer s = new StringBuffer("  ");
    s.append(forceLength(strUID, 8));
    s.append(" ");
    s.append(CurrTime.getCompTime());
    s.append(" ");
    return s;
  }

  public void log(String strModule, String strMethod, int Type, String strText) {
    StringBuffer s;
    // LOGTYPE_INFO, and any value other than the three levels listed, falls through the switch and
    // produces no output.
    switch (Type) {
      case LOGTYPE_NOTICE:
      case LOGTYPE_WARNING:
      case LOGTYPE_ERROR:
        s = outcommon();
        s.append(logcommon(strModule, strMethod, Type, strText));
        log.println(s.toString());
    }
  }

  /**
   * All three switches match the same levels, so the result is either empty or, for example,
   * "Mod:run():WARNING: x" for ("Mod", "run", LOGTYPE_WARNING, "x").
   */
  public StringBuffer logcommon(String strModule, String strMethod, int Type, String strText) {
    StringBuffer s = new StringBuffer();

    switch (Type) {
      case LOGTYPE_NOTICE:
      case LOGTYPE_WARNING:
      case LOGTYPE_ERROR:
        s.append(strModule);
        s.append(":");
        s.append(strMethod);
        s.append("():");
    }

    switch (Type) {
      case LOGTYPE_NOTICE:
        s.append("NOTICE");
        break;
      case LOGTYPE_WARNING:
        s.append("WARNING");
        break;
      case LOGTYPE_ERROR:
        s.append("ERROR");
    }

    switch (Type) {
      case LOGTYPE_NOTICE:
      case LOGTYPE_WARNING:
      case LOGTYPE_ERROR:
        s.append(": ");
        s.append(strText);
    }
    return s;
  }

  public static void main(String[] args) throws IOException {
    // Appends to a file named ss in the working directory, and creates the file if it does not
    // exist.
    PrintStream log = new PrintStream(new FileOutputStream("ss", true));
    Log l = new Log("testuser", log);
    l.println("Yes");
  }

}
