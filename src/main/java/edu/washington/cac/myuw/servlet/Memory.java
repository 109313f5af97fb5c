/*
 * Reports JVM heap sizes as bytes divided by 1024 and then by 1000, with truncation, so 268435456
 * bytes gives 262. Used memory is the difference of the truncated values.
 */
package edu.washington.cac.myuw.servlet;

public class Memory {
  public long getTotalMemory() {
    return ((Runtime.getRuntime().totalMemory() / 1024) / 1000);
  }

  public long getFreeMemory() {
    return ((Runtime.getRuntime().freeMemory() / 1024) / 1000);
  }

  public long getUsedMemory() {
    return (getTotalMemory() - getFreeMemory());
  }

  public void printStatus(Log log) {
    log.println("total memory: " + getTotalMemory() + ", free: " + getFreeMemory() + ", used: "
        + getUsedMemory() + " mbytes");
  }
}
