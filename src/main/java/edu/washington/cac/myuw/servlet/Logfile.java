package edu.washington.cac.myuw.servlet;

import edu.washington.cac.myuw.test.TestMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Logfile {
  static {
    // Changes the JVM-wide default time zone when this class loads. That affects every date in the
    // process, including the year and month in log file names.
    TimeZone.setDefault(TimeZone.getTimeZone("PST"));
  }

  private static String logName;
  public static PrintStream log;

  static {
    // Until changeLogName is called, logging goes to stderr. logName starts as the stream's
    // toString, which no file name passed in is expected to equal.
    log = System.err;
    logName = log.toString();
  }

  private static synchronized void initLog(String fileName) throws IOException {
    Calendar cal = new GregorianCalendar();
    int curmonth = cal.get(Calendar.MONTH) + 1;
    // The name is the base, the four-digit year, the month as two digits and ".test" in test mode.
    // For example, base "app" in month 3 gives "app" + year + "03".
    String logfilename = fileName + cal.get(Calendar.YEAR)
        + ((curmonth < 10) ? ("0" + Integer.toString(curmonth)) : Integer.toString(curmonth))
        + (TestMode.isTestMode() ? ".test" : "");
    log = new PrintStream(new FileOutputStream(logfilename, true));
    logName = fileName;
    // Also redirects System.err, so other stderr output goes to the same file.
    System.setErr(log);
  }

  // Switches the log to a monthly file based on the given name.
  static synchronized void changeLogName(String fileName) throws IOException {
    // If it's the same name, don't do anything.
    if (fileName.equals(logName)) {
      return;
    }

    // Otherwise, close the current log.
    if (log != null) {
      // On the first switch this is the original System.err stream.
      log.close();
    }

    // And then re-create the new one.
    initLog(fileName);
  }

  // Disallow creating of instances.
  private Logfile() {
  }
}
