/*
 * Identity helper: it keeps every piece unchanged, including empty ones.
 */
package edu.washington.cac.gsbarnes.util;

public class DefaultSplitHelper implements SplitHelper {

  public String apply(String s) {
    return s;
  }

  public boolean accept(String s) {
    return true;
  }
}
