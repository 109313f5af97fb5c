/*
 * Measures wall-clock milliseconds since the last call to start, and writes the elapsed time to a
 * Log or a PrintStream.
 */
package edu.washington.cac.gsbarnes.util;

import edu.washington.cac.myuw.servlet.Log;

import java.io.PrintStream;
import java.io.Serializable;

public class Timer implements Serializable {
  long startTime;

  // Set timer.
  public void start() {
    startTime = System.currentTimeMillis();
  }

  public long getStartTime() {
    return startTime;
  }

  // Elapsed time.
  public long elapsedTime() {
    // Until start is first called, startTime is zero, so this returns the current epoch
    // milliseconds.
    return System.currentTimeMillis() - startTime;
  }

  // Print (and log) elapsed time.
  public void printElapsedTime(Log l, String mesg) {
    // For mesg "load" this writes a line such as "load time= 42 milliseconds".
    l.println(mesg + " time= " + elapsedTime() + " milliseconds");
  }

  public void printElapsedTime(Log l, String messagePrefix, String mesg) {
    l.println(messagePrefix + mesg + " time= " + elapsedTime() + " milliseconds");
  }

  // Print (and log) elapsed time.
  public void printElapsedTime(PrintStream ps, String mesg) {
    ps.println(mesg + " time= " + elapsedTime() + " milliseconds");
  }
}
