package edu.washington.cac.calendar.data;

import edu.washington.cac.calendar.MyCalendar;

import java.sql.SQLException;
import java.util.Collection;

/**
 * The events a user sees, with the keywords, sponsors and locations they may use.
 */
public interface EventsI extends CacheI {
  /**
   * The caches in which an event's location, sponsor and keyword ids are looked up.
   */
  CacheI getKeywords();

  CacheI getSponsors();

  CacheI getLocations();

  /** @return the events whose start..end range covers the day, in order */
  Collection getDayEvents(MyCalendar day) throws SQLException;
}
