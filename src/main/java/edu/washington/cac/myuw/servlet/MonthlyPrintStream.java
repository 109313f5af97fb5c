/*
 * Opens an appending PrintStream on a file named from the base name, the year, the two-digit month
 * and, in test mode, ".test". The file is chosen when the method is called, and the stream keeps
 * writing to it after that month ends.
 */
package edu.washington.cac.myuw.servlet;

import edu.washington.cac.myuw.test.TestMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

// Creates a print stream appending to a separate file for each month.

public class MonthlyPrintStream {

  public PrintStream getMonthlyPrintStream(String baseName) {
    Calendar cal = new GregorianCalendar();
    // Calendar months count from zero, so one is added here; months below 10 then get a leading
    // zero, so 3 becomes 03.
    int curmonth = cal.get(Calendar.MONTH) + 1;
    String filename =
        baseName
            + cal.get(Calendar.YEAR)
            + ((curmonth < 10) ? ("0" + Integer.toString(curmonth)) : Integer
                .toString(curmonth)) + (TestMode.isTestMode() ? ".test" : "");
    try {
      return (new PrintStream(new FileOutputStream(filename, true)));
    } catch (IOException e) {
      // When the file cannot be opened, the caller gets System.err instead and cannot tell the
      // difference; closing the returned stream would then close standard error.
      System.err.println("MonthlyPrintStream: couldn't open file " + filename);
      return System.err;
    }
  }

}
