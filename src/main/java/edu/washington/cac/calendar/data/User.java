package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.db.Caldata;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A registered user (named by the sign-in service) or a guest (no name).
 */
public class User {
  /**
   * Shared by all guests and atomic, so concurrent guests get distinct numbers.
   */
  private static final AtomicInteger guests = new AtomicInteger();
  private final String name;
  private final String nameApp;
  private int identifier;

  /** @param name the registered user's name, or null for a guest */
  public User(String name) {
    this.name = name;
    // Guests are named "guest#1", "guest#2" and so on, counting from the start of the process.
    nameApp = name != null ? name : "guest#" + guests.incrementAndGet();
  }

  public boolean isGuest() {
    return name == null;
  }

  /** A registered user gets his users row, added when there is none yet. */
  public void logon() throws SQLException {
    // Guests never get a users row.
    if (!isGuest())
      new Caldata().add(this, true);
  }

  /** @return the uid the session and its log are started with; each guest has his own */
  public String getNameApp() {
    return nameApp;
  }

  /** @return the registered user's name, null for a guest */
  public String getName() {
    return name;
  }

  /** @param identifier the session identifier that pages and forms carry */
  public void setIdentifier(int identifier) {
    this.identifier = identifier;
  }

  public int getIdentifier() {
    return identifier;
  }
}
