package edu.washington.cac.myuw.servlet;

import java.util.Enumeration;
import java.util.Hashtable;

// Caches a Last-Modified Time for and arbitrary id string.
// Allows the optional specification of a "lifetime" for each id,
// which is the length of time (in milliseconds )after expiration 
// that resetting the LastModified time will also be reset.
public class LastModifiedTimes {

  public static final int INITIAL_CAPACITY = 19;

  private Hashtable lastModifiedTimes = new Hashtable(INITIAL_CAPACITY);
  private Hashtable expireTimes = new Hashtable(INITIAL_CAPACITY);

  // Last-Modified times are kept in whole seconds:
  // the milliseconds after the seconds place are truncated.

  public static final long ALREADY_EXPIRED = -1;

  /**
   * An id that is unknown or past its lifetime gets the current time recorded and returns
   * ALREADY_EXPIRED. The next call then returns that new time. The lifetime check is strict: with
   * a lifetime of 60000, expiry happens only once more than 60 s have passed since the truncated
   * time.
   */
  public long getLastModified(String id) {
    Long l = (Long) lastModifiedTimes.get(id);

    if (l == null) {
      // An id with no lifetime entry never expires.
      setLastModified(id);
      return ALREADY_EXPIRED;
    }

    long lastModifiedTime = l.longValue();

    Long expire = (Long) expireTimes.get(id);
    if ((expire != null) && (System.currentTimeMillis() - lastModifiedTime > expire.longValue())) {
      setLastModified(id);
      return ALREADY_EXPIRED;
    }

    return lastModifiedTime;
  }

  public void setLastModified(String id) {
    // Truncates to whole seconds, e.g. 1234567 ms becomes 1234000.
    long lastmt = (System.currentTimeMillis() / 1000) * 1000;
    lastModifiedTimes.put(id, new Long(lastmt));
  }

  public void setLastModified(String id, long expire) {
    // Calling the one-argument form later keeps the lifetime set here.
    setLastModified(id);
    expireTimes.put(id, new Long(expire));
  }

  /**
   * Only ids already present are touched, and they all get the same timestamp.
   */
  public void setLastModified() {
    Long lastmt = new Long((System.currentTimeMillis() / 1000) * 1000);

    for (Enumeration e = lastModifiedTimes.keys(); e.hasMoreElements();) {
      lastModifiedTimes.put(e.nextElement(), lastmt);
    }
  }

  // Sets them all to the same expiration time.
  public void setLastModified(long expire) {
    // Only ids that already have a lifetime get the new one. Ids without one stay non-expiring.
    setLastModified();
    for (Enumeration e = expireTimes.keys(); e.hasMoreElements();) {
      expireTimes.put(e.nextElement(), new Long(expire));
    }
  }
}
