package edu.washington.cac.calendar;

import edu.washington.cac.myuw.servlet.LogFactory;

/**
 * The Distributed Calendar's log defaults: every Log goes to the shared Logfile.
 */
public class CalLogFactory extends LogFactory {
  /**
   * Adds nothing to LogFactory; every default comes from its no-argument constructor.
   */
  public CalLogFactory() {
    super();
  }
}
