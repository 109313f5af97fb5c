/*
 * Lets an object be handed the Log it should write to.
 */
package edu.washington.cac.myuw.servlet;

public interface CanUseLog {
  void setLog(Log l);
}
